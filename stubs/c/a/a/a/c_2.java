// Stand-in for Fabric (io.fabric.sdk.android.Fabric, not served): starts the kits it is given, reports to no server.
package c.a.a.a;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Fabric */
public class c_2 {
    private static final List<Kit> kits = new ArrayList<>();

    /** with(context, kits): each kit not started yet is started once. */
    public static synchronized void a(Context context, Kit... newKits) {
        for (Kit kit : newKits) {
            boolean started = false;
            for (Kit running : kits) {
                if (running.getClass() == kit.getClass()) {
                    started = true;
                }
            }
            if (!started) {
                kits.add(kit);
                kit.onStart(context);
            }
        }
    }
}
