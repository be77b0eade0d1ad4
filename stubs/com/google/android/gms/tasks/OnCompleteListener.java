/*
 * Stand-in for the Google Play services Tasks API, as Firebase Remote Config's stand-in needs it.
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
