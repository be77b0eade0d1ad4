/*
 * Confirm action of the favourites clear dialog. It hides the list, shows the empty view, empties
 * the in-memory items and deletes every row of the dbfavourites table. It then refreshes the
 * adapter and closes the dialog.
 */
package app.core.listeners;

import android.view.View;

import app.database.FavouritesDatabase;

import com.alvolor.different.languages.all.language.translator.app.activities.FavouritesActivity_Hub;

public class FavouritesClearListener implements View.OnClickListener {
    public final FavouritesActivity_Hub activity;
    public FavouritesClearListener(FavouritesActivity_Hub favouritesActivity) {
        this.activity = favouritesActivity;
    }

    public void onClick(View v) {
        try {
            this.activity.recyclerView.setVisibility(View.GONE);
            this.activity.emptyView.setVisibility(View.VISIBLE);
            if (this.activity.items != null && this.activity.items.size() > 0) {
                this.activity.items.clear();
            }
            // The delete uses the static FavouritesDatabase.database handle, and the activity's
            // field here serves only as a non-null gate. An exception at any step skips the rest,
            // including the dismiss.
            if (this.activity.favouritesDatabase != null) {
                FavouritesDatabase.database.execSQL("delete from dbfavourites;");
            }
            if (this.activity.adapter != null) {
                this.activity.adapter.notifyDataSetChanged();
            }
            this.activity.confirmDialog.dismiss();
        }
        catch (Exception exception) {
        }
    }
    
}
