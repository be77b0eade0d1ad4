/*
 * Stand-in for Meta Audience Network, which is not served here. Ads are not rebuilt: every load
 * answers an error through its listener, on the main looper.
 */
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
