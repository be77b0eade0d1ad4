/*
 * Opens a developer page in the app store, in whatever app handles VIEW intents for that link,
 * when the settings item is clicked.
 */
package app.core.listeners;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alvolor.different.languages.all.language.translator.app.activities.SettingsActivity;

public class DeveloperPageListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public DeveloperPageListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    public void onClick(View v) {
        try {
            Activity activity = this.activity;
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
            // resolveActivity returns null when no installed app can open the link, so the click
            // is then ignored instead of throwing. Any other exception is swallowed.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }
        }
        catch (Exception exception) {
        }
    }
}
