package app.alphabets.ui;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import b.b.h.i.l;
import b.b.i.r0;

import com.alvolor.different.languages.all.language.translator.app.R;
import com.alvolor.different.languages.all.language.translator.app.kidsactivities.AlphabetsActivity;

/**
 * Popup-menu listener that lets the user set how many times each item
 * is spoken: one, two, or three times.
 */
public class SpeakMenuListener implements View.OnClickListener {
    public final AlphabetsActivity.SlidePagerAdapter owner;
    public final TextView speakCountView;

    public SpeakMenuListener(AlphabetsActivity.SlidePagerAdapter slidePagerAdapter, TextView textView) {
        this.owner = slidePagerAdapter;
        this.speakCountView = textView;
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void onClick(View view) {
        r0 popupMenu = new r0(this.owner.context, view);
        popupMenu.a().inflate(R.menu.menu_option_items, popupMenu.b);
        popupMenu.e = new r0.a_2() {
            @Override // b.b.i.r0.a_2
            public boolean onMenuItemClick(MenuItem menuItem) {
                int itemId = menuItem.getItemId();
                if (itemId == R.id.one_time) {
                    try {
                        SpeakMenuListener.this.owner.activity.settings.getEditor().putString("Speak", "1").commit();
                        SpeakMenuListener speakMenuListener = SpeakMenuListener.this;
                        speakMenuListener.speakCountView.setText(String.valueOf(speakMenuListener.owner.activity.settings.getSpeak()));
                    } catch (Exception unused) {
                        return true;
                    }
                } else if (itemId == R.id.three_time) {
                    try {
                        SpeakMenuListener.this.owner.activity.settings.getEditor().putString("Speak", "3").commit();
                        SpeakMenuListener speakMenuListener = SpeakMenuListener.this;
                        speakMenuListener.speakCountView.setText(String.valueOf(speakMenuListener.owner.activity.settings.getSpeak()));
                    } catch (Exception unused) {
                        return true;
                    }
                } else if (itemId == R.id.two_time) {
                    try {
                        SpeakMenuListener.this.owner.activity.settings.getEditor().putString("Speak", "2").commit();
                        SpeakMenuListener speakMenuListener = SpeakMenuListener.this;
                        speakMenuListener.speakCountView.setText(String.valueOf(speakMenuListener.owner.activity.settings.getSpeak()));
                    } catch (Exception ignored) {
                    }
                    SpeakMenuListener.this.owner.onSpeakCountChanged();
                    return true;
                } else {
                    return true;
                }
                try {
                    SpeakMenuListener.this.owner.onSpeakCountChanged();
                } catch (Exception ignored) {
                }
                return true;
            }
        };
        l popupHelper = new l(this.owner.context, popupMenu.b, view);
        popupHelper.d(true);
        popupHelper.g = Gravity.START;
        popupHelper.f();
    }
}
