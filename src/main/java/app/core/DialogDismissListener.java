/*
 * Click handler that dismisses the activity's general dialog field, not the exit dialog, and
 * leaves the activity running.
 */
package app.core;

import android.view.View;

import com.alvolor.different.languages.all.language.translator.app.MainActivity;

public class DialogDismissListener implements View.OnClickListener {
    public final MainActivity activity;
    public DialogDismissListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onClick(View view) {
        this.activity.dialog.dismiss();
    }
}
