// Stand-in for Fabric (io.fabric.sdk.android.Fabric, not served): starts the kits it is given, reports to no server.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    /** Starts each kit. */
    public static void with(Context context, Kit... kits) {
        for (Kit kit : kits) {
            kit.onStart(context);
        }
    }
}
