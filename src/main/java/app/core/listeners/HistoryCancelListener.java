/*
 * Cancel action of the history clear dialog. It dismisses the dialog and leaves the history list
 * and the stored rows as they are.
 */
package app.core.listeners;

import android.view.View;

import com.alvolor.different.languages.all.language.translator.app.activities.HistoryActivity_Hub;

public class HistoryCancelListener implements View.OnClickListener {
    public final HistoryActivity_Hub activity;

    public HistoryCancelListener(HistoryActivity_Hub historyActivity) {
        this.activity = historyActivity;
    }

    public void onClick(View v) {
        this.activity.dialog.dismiss();
    }
}
