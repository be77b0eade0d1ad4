/*
 * Shows the saved translation history as a vertical list, with a clear-all confirmation dialog and
 * links to the pin screen and back. onCreate opens the StoringDatabase, loads rows through
 * getHistory in reverse query order, and inserts ad placeholder items into the list when
 * PrefsManager records no purchase. It then hands the list to HistoryAdapter. The clear button
 * reuses one dialog view inflated in onCreate and wires its buttons to HistoryClearListener and
 * HistoryCancelListener, which both receive this activity. Leaving goes through onBackPressed,
 * which routes finish() through the interstitial ad manager.
 */
package com.alvolor.different.languages.all.language.translator.app.activities;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.favourites.HistoryAdapter;
import com.alvolor.different.languages.all.language.translator.app.analytics.EventLogger;
import app.billing.PrefsManager;
import com.alvolor.different.languages.all.language.translator.app.constants.AdConstants;
import app.database.StoringDatabase;
import app.ads.interstitial.InterstitialAdManager;
import app.core.listeners.HistoryCancelListener;
import app.core.listeners.HistoryClearListener;
import app.alphabets.model.HistoryItem;

import com.alvolor.different.languages.all.language.translator.app.R;

import java.util.ArrayList;
import app.locale.LocaleManager;

public class HistoryActivity_Hub extends AppCompatActivity {

    /**
     * Opened in onCreate before getHistory runs, although getHistory queries the static
     * StoringDatabase.database field rather than this instance.
     */
    public StoringDatabase historyDb;

    /**
     * Null when the query returned no rows or failed. Otherwise it holds the history rows plus any
     * ad placeholder items inserted in onCreate, so its size is not the number of saved
     * translations.
     */
    public ArrayList<HistoryItem> historyItems;
    public HistoryAdapter historyAdapter;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public PrefsManager prefs;
    public FrameLayout adPlaceholder;
    public ImageView pinView;
    public Toolbar toolbar;
    /**
     * Holds the most recently created clear-history dialog; each tap on the clear icon builds a
     * new one around the shared dialogView.
     */
    public AlertDialog dialog;
    /**
     * Inflated once in onCreate with no parent and reused by every clear dialog; adPlaceholder is
     * looked up inside this same instance.
     */
    public View dialogView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_history__hub);

        // A missing toolbar, or a failure setting it as the action bar, is ignored, so the screen
        // still opens without an action bar.
        try {
            toolbar = findViewById(R.id.toolbar_id);
            setSupportActionBar(toolbar);

        } catch (Exception e) {

        }

        prefs = PrefsManager.getInstance();
        LayoutInflater inflater = LayoutInflater.from(this);
        dialogView = inflater.inflate(R.layout.dialog_history_layout, null);
        adPlaceholder = dialogView.findViewById(R.id.fl_adplaceholder_history_dialog);
        pinView = findViewById(R.id.Pin_id);
        recyclerView = findViewById(R.id.histry_recycler_id);
        emptyView = findViewById(R.id.his_empty_id);

        ImageView clear = findViewById(R.id.history_id);

        historyDb = new StoringDatabase(this);
        historyDb.open();

        historyItems = new ArrayList<>();
        // getHistory may return null. The size checks below and in the clear handler treat that
        // like an empty history, so the empty view keeps its layout visibility and no adapter is
        // set.
        historyItems = getHistory();

        if (historyItems != null && historyItems.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
            recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));

            // Ad placeholders go into the list only when nothing has been purchased
            if (prefs.getTransactionDetails().equals("") ) {
                if (prefs.getProductId().equals("")) {
                    // Each insertion shifts later items, so the indices refer to the growing list.
                    // With 10 history rows, a placeholder goes to index 1 (size 11), then to index
                    // 6 (size 12), and the loop stops at i = 12. With a single row, the
                    // placeholder is simply appended at index 1.
                    historyItems.add(1, new HistoryItem("live_ad1", "live_ad2"));
                    for (int i = 6; i < historyItems.size(); i += 6) {
                        historyItems.add(i, new HistoryItem("live_ad1", "live_ad2"));
                    }
                }
            }
            historyAdapter = new HistoryAdapter(this, historyItems);
            recyclerView.setAdapter(historyAdapter);
        }



        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same null-or-empty test as onCreate, so an empty history shows only a
                // toast instead of a dialog.
                if (historyItems != null && historyItems.size() > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(HistoryActivity_Hub.this);

                    {

                        // Create the custom view if it hasn't been created yet

                        if (dialogView == null) {
                            LayoutInflater inflater = LayoutInflater.from(HistoryActivity_Hub.this);
                            dialogView = inflater.inflate(R.layout.dialog_history_layout, null);
                        }

                        // A view can have only one parent, and the previous dialog still holds
                        // dialogView. It is detached here before builder.setView attaches it
                        // again; otherwise the framework throws on the second show.
                        if (dialogView.getParent() != null) {
                            ((ViewGroup) dialogView.getParent()).removeAllViews();
                        }

                        // Hides the dialog's ad slot when either purchase value is non-empty, the
                        // inverse of the condition that inserts list placeholders. With no
                        // purchase, the slot keeps its current visibility.
                        if (!prefs.getTransactionDetails().equals("")) {
                            adPlaceholder.setVisibility(View.GONE);

                        } else if (!prefs.getProductId().equals("")) {
                            adPlaceholder.setVisibility(View.GONE);

                        }

                        LinearLayout backgroundLayout = dialogView.findViewById(R.id.bg_change_id);
                        Button ok = dialogView.findViewById(R.id.trans_btn_yes);
                        Button cancel = dialogView.findViewById(R.id.trans_btn_no);

                        ok.setOnClickListener(new HistoryClearListener(HistoryActivity_Hub.this));

                        cancel.setOnClickListener(new HistoryCancelListener(HistoryActivity_Hub.this));

                        builder.setView(dialogView);

                            dialog = builder.create();
                            dialog.setCancelable(true);

                            if (dialog.getWindow() != null) {
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            }

                            // Back dismisses the dialog because it is cancelable, but taps outside
                            // it do not.
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                    }
                } else {
                    Toast.makeText(HistoryActivity_Hub.this, getString(R.string.history_is_empty), Toast.LENGTH_SHORT).show();
                }

            }
        });

        pinView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Logs the navigation before opening PinActivity_hub with the slide animation.
                EventLogger.logEvent(HistoryActivity_Hub.this , "PinActivity Translator");
                startActivity(new Intent(HistoryActivity_Hub.this, PinActivity_hub.class));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        });

        findViewById(R.id.back_prs_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through onBackPressed so the back arrow gets the same
                // interstitial-then-finish path as the system back key.
                onBackPressed();
                overridePendingTransition(R.anim.back_slide_out, R.anim.back_slide_in);
            }
        });


    }

    /**
     * Returns the rows of the dbstoring table in reverse cursor order, or null if there are none
     * or the query throws. Any exception inside the loop is swallowed, so a partly built list can
     * be returned. The cursor is closed in every case.
     */
    private ArrayList<HistoryItem> getHistory() {
        Cursor cursor = null;
        ArrayList<HistoryItem> listHistory = null;

        try {
            try {
                cursor = StoringDatabase.database.query(true, "dbstoring",
                        new String[]{"`id`", "`from_lang`", "`from_text`", "`from_image_country`",
                                "`from_name_country`", "`from_code`", "`datetime_text`", "`to_lang`", "`to_text`",
                                "`to_image_country`", "`to_name_country`", "`to_code`", "`position`",
                                "`positionfrom`"}, null, null, null, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {

                    // Newest entries first
                    cursor.moveToLast();
                    listHistory = new ArrayList<>();
                    // moveToPrevious from the first row moves the cursor to position -1, which
                    // ends the loop right after that row has been read.
                    while (!cursor.isBeforeFirst()) {

                        listHistory.add(new HistoryItem(cursor.getInt(cursor.getColumnIndex("id")),
                                cursor.getString(cursor.getColumnIndex("from_lang")),
                                cursor.getString(cursor.getColumnIndex("from_text")),
                                cursor.getInt(cursor.getColumnIndex("from_image_country")),
                                cursor.getString(cursor.getColumnIndex("from_name_country")),
                                cursor.getString(cursor.getColumnIndex("from_code")),
                                cursor.getString(cursor.getColumnIndex("datetime_text")),
                                cursor.getString(cursor.getColumnIndex("to_lang")),
                                cursor.getString(cursor.getColumnIndex("to_text")),
                                cursor.getInt(cursor.getColumnIndex("to_image_country")),
                                cursor.getString(cursor.getColumnIndex("to_name_country")),
                                cursor.getString(cursor.getColumnIndex("to_code")),
                                cursor.getInt(cursor.getColumnIndex("position")),
                                cursor.getInt(cursor.getColumnIndex("positionfrom"))
                        ));

                        cursor.moveToPrevious();
                    }
                }
            } catch (Exception e) {
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return listHistory;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        // finish() runs only in the callback given to the ad manager, gated by the history-back
        // enable flag and priority from AdConstants.
        InterstitialAdManager.getInstance().showAd(AdConstants.appInterstitialAdsHistoryBackEnable, AdConstants.priorityInterstitialAdsHistoryBack,this,()->{
            finish();
        });
    }

    @Override
    public void attachBaseContext(Context base) {
        // Wraps the base context through LocaleManager.Helper.onAttach before the activity
        // attaches it.
        super.attachBaseContext(LocaleManager.Helper.onAttach(base));
    }
}
