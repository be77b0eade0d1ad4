/*
 * Settings click handler that records a "History Translator" event through EventLogger and then
 * opens the history screen with the slide animations.
 */
package app.core.listeners;

import android.content.Intent;
import android.view.View;

import com.alvolor.different.languages.all.language.translator.app.R;
import com.alvolor.different.languages.all.language.translator.app.activities.HistoryActivity_Hub;
import com.alvolor.different.languages.all.language.translator.app.activities.SettingsActivity;

import com.alvolor.different.languages.all.language.translator.app.analytics.EventLogger;

public class HistoryOpenListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public HistoryOpenListener(SettingsActivity settingsActivity) {
        this.activity = settingsActivity;
    }

    public void onClick(View v) {
        // The event is logged before navigation, so it is recorded even if starting the screen
        // fails.
        EventLogger.logEvent(this.activity, "History Translator");
        this.activity.startActivity(new Intent(this.activity, HistoryActivity_Hub.class));
        this.activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
