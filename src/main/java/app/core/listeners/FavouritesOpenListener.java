/*
 * Settings click handler that logs a "Favourites Translator" event through EventLogger and then
 * opens the favourites screen with the slide animations.
 */
package app.core.listeners;

import android.content.Intent;
import android.view.View;

import com.alvolor.different.languages.all.language.translator.app.R;
import com.alvolor.different.languages.all.language.translator.app.activities.FavouritesActivity_Hub;
import com.alvolor.different.languages.all.language.translator.app.activities.SettingsActivity;

import com.alvolor.different.languages.all.language.translator.app.analytics.EventLogger;

public class FavouritesOpenListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public FavouritesOpenListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    public void onClick(View v) {
        EventLogger.logEvent(this.activity, "Favourites Translator");
        this.activity.startActivity(new Intent(this.activity, FavouritesActivity_Hub.class));
        // overridePendingTransition must follow startActivity directly to apply to this
        // transition.
        this.activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
