/*
 * Click handler that confirms exit: it dismisses the exit dialog first and then finishes the
 * activity, so the dialog is closed before its window goes away.
 */
package app.core;

import android.view.View;

import com.alvolor.different.languages.all.language.translator.app.MainActivity;

public class ExitDialogConfirmListener implements View.OnClickListener {
    public final MainActivity activity;
    public ExitDialogConfirmListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onClick(View view) {
        this.activity.exitDialog.dismiss();
        this.activity.finish();
    }
}
