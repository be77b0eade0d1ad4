/*
 * Cancel action of the favourites clear confirmation. It only dismisses confirmDialog and leaves
 * the stored favourites and the visible list untouched.
 */
package app.core.listeners;

import android.view.View;

import com.alvolor.different.languages.all.language.translator.app.activities.FavouritesActivity_Hub;

public class FavouritesCancelListener implements View.OnClickListener {
    public final FavouritesActivity_Hub activity;
    public FavouritesCancelListener(FavouritesActivity_Hub favouritesActivity) {
        this.activity = favouritesActivity;
    }

    public void onClick(View v) {
        this.activity.confirmDialog.dismiss();
    }
}
