/*
 * Shows the saved favourite entries in a vertical list and offers a confirm dialog that clears
 * them. onCreate opens the favourites database and loads all entries with their ids once, then
 * binds them to an adapter. It also decides from stored purchase details whether to show a banner
 * ad. The delete button reuses one inflated dialog view across presses, and hands this activity to
 * the yes and no listeners. Its fields are public, so those listeners can read items, adapter and
 * confirmDialog.
 */
package com.alvolor.different.languages.all.language.translator.app.activities;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.favourites.FavouritesAdapter;
import app.ads.AdManager;
import app.billing.PrefsManager;
import com.alvolor.different.languages.all.language.translator.app.constants.AdConstants;
import app.database.FavouritesDatabase;
import app.core.listeners.FavouritesCancelListener;
import app.core.listeners.FavouritesClearListener;
import app.alphabets.model.NumberedEntry;

import com.alvolor.different.languages.all.language.translator.app.R;

import java.util.ArrayList;
import app.locale.LocaleManager;

public class FavouritesActivity_Hub extends AppCompatActivity {
    public Toolbar toolbar;
    public ArrayList<NumberedEntry> items;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public FavouritesAdapter adapter;
    public AlertDialog confirmDialog;
    public View dialogView;
    public FavouritesDatabase favouritesDatabase;
    public FrameLayout adContainer;
    public PrefsManager preferences;
    public ImageView deleteButton;
    public AdManager bannerAdManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView so the window is configured before the
        // layout is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_favourites__hub);



        // Any failure while setting up the toolbar is swallowed, so the screen still loads, only
        // without the up arrow.
        try {
            toolbar = findViewById(R.id.toolbar_id);
            setSupportActionBar(toolbar);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        } catch (Exception ignored) {
        }

         bannerAdManager = new AdManager(FavouritesActivity_Hub.this);

        preferences = PrefsManager.getInstance();
        // The dialog layout is inflated up front with no parent so its ad placeholder can be
        // looked up here, before any dialog exists.
        dialogView = LayoutInflater.from(FavouritesActivity_Hub.this)
                .inflate(R.layout.favourite_delete_dialog, null);
        adContainer = dialogView.findViewById(R.id.fl_adplaceholder_dialog);
        recyclerView = findViewById(R.id.sentence_recycler_id);
        deleteButton = findViewById(R.id.fav_del_id);
        emptyView = findViewById(R.id.his_empty_id);
        favouritesDatabase = new FavouritesDatabase(FavouritesActivity_Hub.this);
        // The database must be opened before the query on the next statement reads from it.
        favouritesDatabase.open();

        items = favouritesDatabase.getAllFavouritesWthId();

        // When the query returns null or no rows, no layout manager or adapter is set and adapter
        // stays null. Both views keep the visibility the layout declares.
        if ((items != null) && (items.size() > 0)) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            LinearLayoutManager layout = new LinearLayoutManager(FavouritesActivity_Hub.this, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layout);
            adapter = new FavouritesAdapter(FavouritesActivity_Hub.this, items);
            recyclerView.setAdapter(adapter);
        }

        // Ads are shown only when both the stored transaction details and the product id are empty
        // strings. Any non-empty value hides the banner area instead.
        if (preferences.getTransactionDetails().equals("") && preferences.getProductId().equals("")) {
            bannerAdManager.showBanner(AdConstants.favouritesActivityBannerEnable, AdConstants.priorityFavouritesActivityBanner,
                    findViewById(R.id.layout_remove_id), getString(R.string.main_banner),
                    getString(R.string.main_banner_fb));

        } else {
            findViewById(R.id.layout_remove_id).setVisibility(View.GONE);
        }

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This checks the items field as it stands at click time; nothing here reloads it
                // from the database.
                if ((items != null) && (items.size() > 0)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FavouritesActivity_Hub.this);
                    if (dialogView == null)
                        dialogView = LayoutInflater.from(FavouritesActivity_Hub.this).inflate(R.layout.favourite_delete_dialog, null);
                    else {
                        // The reused view may still sit inside the previous dialog. Clearing its
                        // parent's children detaches it, since setView below cannot take a view
                        // that already has a parent.
                        if (dialogView.getParent() != null) ((ViewGroup) dialogView.getParent()).removeAllViews();
                    }
                    LinearLayout buttonContainer = (LinearLayout) dialogView.findViewById(R.id.dd_id_dial);
                    Button btnYes = (Button) dialogView.findViewById(R.id.trans_btn_yes);
                    Button btnNo = (Button) dialogView.findViewById(R.id.trans_btn_no);
                    btnYes.setOnClickListener(new FavouritesClearListener(FavouritesActivity_Hub.this));
                    btnNo.setOnClickListener(new FavouritesCancelListener(FavouritesActivity_Hub.this));
                    builder.setView(dialogView);
                    // Each press builds a new dialog and overwrites confirmDialog, so it always
                    // refers to the one most recently shown.
                    confirmDialog = builder.create();
                    confirmDialog.setCancelable(true);
                    // A ColorDrawable of 0 is fully transparent, so only the dialog layout's own
                    // background is visible.
                    if (confirmDialog.getWindow() != null)
                        confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));


                    // The back key can still cancel the dialog, but a tap outside it cannot.
                    confirmDialog.setCanceledOnTouchOutside(false);
                    confirmDialog.show();
                } else {
                    Toast.makeText(FavouritesActivity_Hub.this, getString(R.string.favourites_history_is_empty), Toast.LENGTH_SHORT).show();
                }
            }
        });


    }


    @Override
    public void attachBaseContext(Context newBase) {
        // The base context is wrapped before the activity resolves resources, so strings and
        // layouts use the chosen locale.
        super.attachBaseContext(LocaleManager.Helper.onAttach(newBase));
    }

    @Override
    public void onBackPressed() {
        // Back finishes this activity directly instead of using the default back handling.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
