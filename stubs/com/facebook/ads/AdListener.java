/*
 * Stand-in for Meta Audience Network, which is not served here. Ads are not rebuilt: every load
 * answers an error through its listener, on the main looper.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
