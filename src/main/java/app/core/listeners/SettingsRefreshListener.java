/*
 * Click handler that calls the settings activity's openStorePage. Any exception is caught and
 * ignored, so the click then has no visible effect.
 */
package app.core.listeners;

import android.view.View;

import com.alvolor.different.languages.all.language.translator.app.activities.SettingsActivity;

public class SettingsRefreshListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public SettingsRefreshListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    public void onClick(View v) {
        try {
            this.activity.openStorePage();
        }
        catch (Exception exception) {
        }
    }
}
