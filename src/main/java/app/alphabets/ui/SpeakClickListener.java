package app.alphabets.ui;

import android.view.View;
import android.widget.Toast;

import app.core.language.LanguageData;

import com.alvolor.different.languages.all.language.translator.app.R;
import com.alvolor.different.languages.all.language.translator.app.kidsactivities.AlphabetsActivity;

/**
 * Speaks the item at the given position in the language chosen for the
 * alphabets, as often as the "Speak" setting says. Shows a toast when that
 * language has no speech code.
 */
public class SpeakClickListener implements View.OnClickListener {
    /**
     * The adapter gives access to the activity's settings, item list and speech.
     */
    public final AlphabetsActivity.SlidePagerAdapter owner;
    public final int position;

    public SpeakClickListener(AlphabetsActivity.SlidePagerAdapter slidePagerAdapter, int i) {
        this.owner = slidePagerAdapter;
        this.position = i;
    }

    /**
     * Speech always starts at repeat 0, with the repeat count parsed from the "Speak" setting.
     */
    @Override
    public void onClick(View view) {
        try {
            // An empty speech code for the chosen alphabet language means speech is not offered,
            // so a toast is shown instead.
            if (!LanguageData.ttsCodes[this.owner.context.prefsManager.getAlphabets()].equals("")) {
                AlphabetsActivity.SlidePagerAdapter slidePagerAdapter = this.owner;
                // Any failure here is swallowed, such as a bad position or a "Speak" value that is
                // not a number.
                AlphabetsActivity.SlidePagerAdapter.speakItem(slidePagerAdapter, Integer.parseInt(slidePagerAdapter.context.prefsManager.getSpeak()), 0, this.owner.context.itemList.get(this.position).text, LanguageData.ttsCodes[this.owner.context.prefsManager.getAlphabets()]);
            } else {
                Toast.makeText(this.owner.context, R.string.not_support_for_speak, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ignored) {
        }
    }
}
