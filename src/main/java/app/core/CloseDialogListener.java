/*
 * Click handler that closes the activity's exit dialog without finishing the activity, so the user
 * stays on the current screen.
 */
package app.core;

import android.view.View;

import com.alvolor.different.languages.all.language.translator.app.MainActivity;

public class CloseDialogListener implements View.OnClickListener {
    public final MainActivity activity;
    public CloseDialogListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.exitDialog.dismiss();
    }
}
