/*
 * Opens a popup menu anchored at the clicked view. When the one-, two- or three-times item is
 * picked, it saves that count as a string under the "Speak" preference, shows the stored value in
 * the given text view, then tells the adapter through onSpeakCountChanged. The value is written
 * with commit, so it is already on disk when getSpeak reads it back for the label. The menu is
 * displayed through MenuPopupHelper, not popupMenu.show, so that icons can be forced visible and
 * the gravity set.
 */
package app.alphabets.ui;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;

import com.alvolor.different.languages.all.language.translator.app.R;
import com.alvolor.different.languages.all.language.translator.app.kidsactivities.AlphabetsActivity;

/**
 * Popup-menu listener that lets the user set how many times each item
 * is spoken: one, two, or three times.
 */
public class SpeakMenuListener implements View.OnClickListener {
    /**
     * Adapter whose activity holds the preferences and serves as the popup context.
     */
    public final AlphabetsActivity.SlidePagerAdapter owner;
    /**
     * Label that shows the current repeat count after a change.
     */
    public final TextView speakCountView;

    public SpeakMenuListener(AlphabetsActivity.SlidePagerAdapter slidePagerAdapter, TextView textView) {
        this.owner = slidePagerAdapter;
        this.speakCountView = textView;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onClick(View view) {
        // The clicked view is the anchor, so the menu opens next to the button that was pressed.
        PopupMenu popupMenu = new PopupMenu(this.owner.context, view);
        popupMenu.getMenuInflater().inflate(R.menu.menu_option_items, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Each choice is matched by menu id; the stored values are the strings "1", "2"
                // and "3", which later readers parse with Integer.parseInt.
                int itemId = menuItem.getItemId();
                if (itemId == R.id.one_time) {
                    try {
                        SpeakMenuListener.this.owner.context.prefsManager.getEditor().putString("Speak", "1").commit();
                        SpeakMenuListener speakMenuListener = SpeakMenuListener.this;
                        // Reads the count back from preferences instead of using the literal, so
                        // the label shows what was actually stored.
                        speakMenuListener.speakCountView.setText(String.valueOf(speakMenuListener.owner.context.prefsManager.getSpeak()));
                    } catch (Exception unused) {
                        // If saving or updating the label fails, the menu closes without notifying
                        // the adapter.
                        return true;
                    }
                } else if (itemId == R.id.three_time) {
                    try {
                        SpeakMenuListener.this.owner.context.prefsManager.getEditor().putString("Speak", "3").commit();
                        SpeakMenuListener speakMenuListener = SpeakMenuListener.this;
                        speakMenuListener.speakCountView.setText(String.valueOf(speakMenuListener.owner.context.prefsManager.getSpeak()));
                    } catch (Exception unused) {
                        return true;
                    }
                } else if (itemId == R.id.two_time) {
                    try {
                        SpeakMenuListener.this.owner.context.prefsManager.getEditor().putString("Speak", "2").commit();
                        SpeakMenuListener speakMenuListener = SpeakMenuListener.this;
                        speakMenuListener.speakCountView.setText(String.valueOf(speakMenuListener.owner.context.prefsManager.getSpeak()));
                    } catch (Exception ignored) {
                    }
                    // The two-times choice notifies the adapter here and returns, while the one-
                    // and three-times choices fall through to the shared call below.
                    SpeakMenuListener.this.owner.onSpeakCountChanged();
                    return true;
                } else {
                    // Any other menu id is consumed with no change to the setting.
                    return true;
                }
                // Shared notification for the one- and three-times choices; failures here are
                // swallowed.
                try {
                    SpeakMenuListener.this.owner.onSpeakCountChanged();
                } catch (Exception ignored) {
                }
                return true;
            }
        });
        // The cast relies on appcompat's PopupMenu backing its menu with a MenuBuilder.
        MenuPopupHelper popupHelper = new MenuPopupHelper(this.owner.context, (MenuBuilder) popupMenu.getMenu(), view);
        // Forces item icons to be drawn, which needs the restricted helper API covered by the
        // SuppressLint annotation.
        popupHelper.setForceShowIcon(true);
        popupHelper.setGravity(Gravity.START);
        popupHelper.show();
    }
}
