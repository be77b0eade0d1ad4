/*
 * Runs once the splash interstitial ad is done. It starts the main activity from the owner
 * callback's activity and applies the slide animations right after startActivity, as the platform
 * requires. It then finishes that activity so it leaves the back stack.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;

import app.ads.interstitial.InterstitialAdManager;

import com.alvolor.different.languages.all.language.translator.app.MainActivity;
import com.alvolor.different.languages.all.language.translator.app.R;
import com.alvolor.different.languages.all.language.translator.app.SplashActivity_Hub.AdCallback;

public final class SplashToMainAction implements InterstitialAdManager.Callback {
    public final AdCallback owner;
    public SplashToMainAction(AdCallback adCallback) {
        this.owner = adCallback;
    }

    @Override
    public final void onAdFinished() {
        Activity activity = owner.activity;
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        activity.finish();
    }
}
