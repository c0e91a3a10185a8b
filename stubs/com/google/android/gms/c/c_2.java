// Stand-in for the Play services Tasks API OnCompleteListener (not served).
package com.google.android.gms.c;

/** OnCompleteListener */
public interface c_2<T> {
    /** onComplete(task) */
    void a(g<T> task);
}
