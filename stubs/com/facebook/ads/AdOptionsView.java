/*
 * Stand-in for Meta Audience Network, which is not served here. Ads are not rebuilt: every load
 * answers an error through its listener, on the main looper.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
