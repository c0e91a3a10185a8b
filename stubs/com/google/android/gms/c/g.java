// Stand-in for the Play services Tasks API Task (not served): an in-process task that is complete when made.
package com.google.android.gms.c;

import android.os.Handler;
import android.os.Looper;

/** Task of a result that is already known; listeners are called on the main thread, as with the real Task. */
public class g<T> {
    private final boolean successful;

    public g(boolean successful) {
        this.successful = successful;
    }

    /** addOnCompleteListener(listener) */
    public g<T> a(final c_2<T> listener) {
        final g<T> task = this;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(task);
            }
        });
        return this;
    }

    /** isSuccessful() */
    public boolean b() {
        return successful;
    }
}
