/*
 * Reacts to a selection in the settings spinner by saving the chosen position under the
 * "Alphabets" preference key, updating the locale and restarting the settings screen.
 */
package app.core.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.core.language.LanguageData;
import app.locale.LocaleManager;

import com.alvolor.different.languages.all.language.translator.app.activities.SettingsActivity;

public class AlphabetSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final SettingsActivity activity;
    public AlphabetSpinnerListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    public void onItemSelected(AdapterView<?> adapterView, View v, int position, long id) {
        // A spinner fires onItemSelected when it is first populated, so comparing with the saved
        // value stops a restart loop. For example, a saved 2 with position 2 does nothing.
        if (this.activity.appSettings.getAlphabets() != position) {
            // commit() writes synchronously, so the value is stored before the recreated screen
            // reads it back.
            this.activity.appSettings.getEditor().putInt("Alphabets", position).commit();
            LocaleManager.Helper.setLocale(this.activity, LanguageData.alphabets[this.activity.languageSpinner.getSelectedItemPosition()]);
            // Restart the screen so the new setting takes effect
            this.activity.startActivity(new Intent(this.activity, SettingsActivity.class).setFlags(67108864));
            this.activity.finish();
        }
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
