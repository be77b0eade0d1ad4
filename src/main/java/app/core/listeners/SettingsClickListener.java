/*
 * Wires a tap on the settings screen to its share-app action, and swallows any exception from that
 * call so it does not propagate out of the click handler.
 */
package app.core.listeners;

import android.view.View;

import com.alvolor.different.languages.all.language.translator.app.activities.SettingsActivity;

public class SettingsClickListener implements View.OnClickListener {

    public final SettingsActivity activity;

    public SettingsClickListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    @Override
    public void onClick(View view) {
        try {
            activity.shareApp();
        } catch (Exception unused) {
        }
    }
}
