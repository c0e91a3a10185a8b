// Stand-in for Fabric's Kit (io.fabric.sdk.android, not served): a component Fabric starts.
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {
    /** Called once by Fabric when the kit is started. */
    protected abstract void onStart(Context context);
}
