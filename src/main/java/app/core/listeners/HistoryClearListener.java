/*
 * Confirm action of the history clear dialog. It swaps the list for the empty view, clears
 * historyItems and deletes every row of the dbstoring table. It then refreshes the adapter and
 * dismisses the dialog.
 */
package app.core.listeners;

import android.view.View;

import app.database.StoringDatabase;

import com.alvolor.different.languages.all.language.translator.app.activities.HistoryActivity_Hub;

public class HistoryClearListener implements View.OnClickListener {
    public final HistoryActivity_Hub activity;

    public HistoryClearListener(HistoryActivity_Hub historyActivity) {
        this.activity = historyActivity;
    }

    public void onClick(View v) {
        try {
            this.activity.recyclerView.setVisibility(View.GONE);
            this.activity.emptyView.setVisibility(View.VISIBLE);
            if (this.activity.historyItems != null && this.activity.historyItems.size() > 0) {
                this.activity.historyItems.clear();
            }
            // The delete runs on the static StoringDatabase.database handle, gated only on
            // historyDb being non-null. Any exception is swallowed and skips the later steps,
            // including the dismiss.
            if (this.activity.historyDb != null) {
                StoringDatabase.database.execSQL("delete from dbstoring;");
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
