/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), which is not served here. Ads are not rebuilt:
 * every load answers "no fill" through its listener, on the main looper.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
