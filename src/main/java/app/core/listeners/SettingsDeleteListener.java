/*
 * Click handler that starts the purchase flow through the static
 * SettingsActivity.launchPurchaseFlow. Any exception is swallowed, so a failure shows nothing to
 * the user.
 */
package app.core.listeners;

import android.view.View;

import com.alvolor.different.languages.all.language.translator.app.activities.SettingsActivity;

public class SettingsDeleteListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public SettingsDeleteListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    public void onClick(View v) {
        try {
            SettingsActivity.launchPurchaseFlow(this.activity);
        }
        catch (Exception exception) {
        }
    }
}
