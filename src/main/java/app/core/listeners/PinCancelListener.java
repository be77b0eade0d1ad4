/*
 * Cancel action of the pin clear dialog. It only dismisses the dialog and leaves the pinned
 * entries as they are.
 */
package app.core.listeners;

import android.view.View;

import com.alvolor.different.languages.all.language.translator.app.activities.PinActivity_hub;

public class PinCancelListener implements View.OnClickListener {
    public final PinActivity_hub activity;
    public PinCancelListener(PinActivity_hub pinActivity) {
        this.activity = pinActivity;
    }

    public void onClick(View v) {
        this.activity.dialog.dismiss();
    }
}
