/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), which is not served here. Ads are not rebuilt:
 * every load answers "no fill" through its listener, on the main looper.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class LoadAdError extends AdError {
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /** Runs the listener's failure on the main looper with a "no fill" error. */
    static void answerNoFill(Callback listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onFailed(new LoadAdError(ERROR_CODE_NO_FILL, "No fill.")));
    }

    interface Callback {
        void onFailed(LoadAdError error);
    }
}
