/*
 * Confirm action of the pin clear dialog. It hides historyRecycler, shows the empty view, clears
 * the in-memory history list and deletes every row in the pindb table. It then refreshes the
 * adapter and dismisses the dialog.
 */
package app.core.listeners;

import android.view.View;

import app.database.PinDatabase;

import com.alvolor.different.languages.all.language.translator.app.activities.PinActivity_hub;

public class PinClearListener implements View.OnClickListener {
    public final PinActivity_hub activity;
    public PinClearListener(PinActivity_hub pinActivity) {
        this.activity = pinActivity;
    }

    public void onClick(View v) {
        try {
            this.activity.historyRecycler.setVisibility(View.GONE);
            this.activity.emptyView.setVisibility(View.VISIBLE);
            if (this.activity.history != null && this.activity.history.size() > 0) {
                this.activity.history.clear();
            }
            // The delete uses the static PinDatabase.database handle, gated only on dbHelper being
            // non-null. A thrown exception skips the later steps.
            if (this.activity.dbHelper != null) {
                PinDatabase.database.execSQL("delete from pindb;");
            }
            if (this.activity.historyAdapter != null) {
                this.activity.historyAdapter.notifyDataSetChanged();
            }
            this.activity.dialog.dismiss();
        }
        catch (Exception exception) {
        }
    }
}
