/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), which is not served here. Ads are not rebuilt:
 * every load answers "no fill" through its listener, on the main looper.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize INVALID = new AdSize(0, 0);

    public final int width;
    public final int height;
    /** Set on sizes computed for an anchored adaptive banner. */
    public boolean adaptive;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
