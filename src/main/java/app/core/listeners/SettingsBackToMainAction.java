/*
 * Runs after the settings back interstitial ad finishes and returns the user to the main activity.
 */
package app.core.listeners;

import android.app.Activity;
import android.content.Intent;

import app.ads.interstitial.InterstitialAdManager;

import com.alvolor.different.languages.all.language.translator.app.MainActivity;
import com.alvolor.different.languages.all.language.translator.app.activities.SettingsActivity;

public final class SettingsBackToMainAction implements InterstitialAdManager.Callback {
    public final SettingsActivity activity;
    public SettingsBackToMainAction(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public final void onAdFinished() {
        Activity activity = this.activity;
        // 67108864 is FLAG_ACTIVITY_CLEAR_TOP
        activity.startActivity(new Intent(activity, MainActivity.class).setFlags(67108864));
        // Finishing settings removes it from the stack even when no main activity sat below it for
        // the clear-top flag to clear up to.
        activity.finish();
    }
}
