/*
 * Stand-in for the Google Play services Tasks API, as Firebase Remote Config's stand-in needs it:
 * tasks that are already complete, whose listeners run on the main looper.
 */
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class Task<TResult> {
    public static <TResult> Task<TResult> completed() {
        return new Task<>();
    }

    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!activity.isFinishing()) {
                listener.onComplete(this);
            }
        });
        return this;
    }
}
