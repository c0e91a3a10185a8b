// Stand-in for Fabric (io.fabric.sdk.android.Fabric, not served): starts the kits it is given, reports to no server.
package c.a.a.a;

import android.content.Context;

/** Fabric */
public class c_2 {
    /** with(context, kits): starts each kit. */
    public static void a(Context context, Kit... kits) {
        for (Kit kit : kits) {
            kit.onStart(context);
        }
    }
}
