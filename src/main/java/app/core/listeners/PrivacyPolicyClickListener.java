/*
 * Settings click handler that opens the privacy policy screen on top of settings. Settings is not
 * finished, so Back returns to it.
 */
package app.core.listeners;

import android.content.Intent;
import android.view.View;

import com.alvolor.different.languages.all.language.translator.app.R;
import com.alvolor.different.languages.all.language.translator.app.activities.PrivacyPolicyActivity;
import com.alvolor.different.languages.all.language.translator.app.activities.SettingsActivity;

public class PrivacyPolicyClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public PrivacyPolicyClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, PrivacyPolicyActivity.class));
        // Applies the same slide-in and slide-out animations as the other settings navigation
        // listeners.
        this.activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
