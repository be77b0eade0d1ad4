/*
 * Shows the pinned translations read from the pindb table, newest first, and offers a dialog with
 * yes and no buttons from a history button. onCreate switches to fullscreen, sets up the toolbar
 * and shows a banner ad only when PrefsManager holds no purchase record. It then opens PinDatabase
 * and turns every row into a HistoryItem that feeds a HistoryAdapter2. The dialog wraps one shared
 * dialogView. Its buttons go to PinClearListener and PinCancelListener, which get this activity
 * and so can reach its public fields such as dialog, history and historyAdapter.
 */
package com.alvolor.different.languages.all.language.translator.app.activities;

import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvolor.different.languages.all.language.translator.app.R;
import app.ads.AdManager;
import app.billing.PrefsManager;
import com.alvolor.different.languages.all.language.translator.app.constants.AdConstants;
import app.database.PinDatabase;
import app.favourites.HistoryAdapter2;
import app.core.listeners.PinCancelListener;
import app.core.listeners.PinClearListener;
import app.alphabets.model.HistoryItem;

import java.util.ArrayList;
import app.locale.LocaleManager;

public class PinActivity_hub extends AppCompatActivity {

    public PrefsManager prefs;

    public FrameLayout adPlaceholder;
    public ArrayList<HistoryItem> history;
    public PinDatabase dbHelper;
    public TextView emptyView;
    public RecyclerView historyRecycler;
    public HistoryAdapter2 historyAdapter;
    public AlertDialog dialog;
    public View dialogView;

    public Toolbar toolbar;

    public AdManager adManager;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleManager.Helper.onAttach(base));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super has finished the activity, so this animation replaces the default exit
        // transition.
        overridePendingTransition(R.anim.back_slide_out, R.anim.back_slide_in);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flags are set before setContentView, so the window starts without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_pin_hub);
        // Any failure while setting up the toolbar is ignored, leaving the screen usable without
        // an action bar.
        try {
            toolbar = (Toolbar) findViewById(R.id.toolbar_id);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        } catch (Exception ignored) {
        }

        adManager = new AdManager(this);
        prefs = PrefsManager.getInstance();

        /* History Dialog*/
        dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_history_layout, null);
        // The dialog layout is inflated once here with no parent and reused by every dialog;
        // adPlaceholder points into this inflation.
        adPlaceholder = dialogView.findViewById(R.id.fl_adplaceholder_history_dialog);

        // A banner is requested only when both the transaction details and the product id are
        // empty; if either is set, the banner container is hidden instead.
        if (prefs.getTransactionDetails().equals("") && prefs.getProductId().equals("")) {
            /*Show Banner Ad ONLY if user has not purchased the full app */
            adManager.showBanner(AdConstants.mainBannerEnable, AdConstants.priorityMainBanner, (RelativeLayout) findViewById(R.id.layout_remove_id), getString(R.string.main_banner), getString(R.string.main_banner_fb));
        } else {
            findViewById(R.id.layout_remove_id).setVisibility(View.GONE);
        }

        historyRecycler = (RecyclerView) findViewById(R.id.histry_recycler_id);
        emptyView = (TextView) findViewById(R.id.his_empty_id);
        ImageView historyButton = (ImageView) findViewById(R.id.history_id);
        // open() is called before the static PinDatabase.database field is queried below.
        dbHelper = new PinDatabase(this);
        dbHelper.open();

        history = new ArrayList<>();
        ArrayList<HistoryItem> pinnedItems = null;
        Cursor cursor = null;
        try {
            // A distinct query with no filter or ordering, so all distinct rows come back in the
            // order SQLite returns them.
            cursor = PinDatabase.database.query(true, "pindb",
                    new String[]{"`id`", "`from_lang`", "`from_text`", "`from_image_country`",
                            "`from_name_country`", "`from_code`", "`datetime_text`", "`to_lang`", "`to_text`",
                            "`to_image_country`", "`to_name_country`", "`to_code`", "`position`",
                            "`positionfrom`"}, null, null, null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                // newest rows first
                cursor.moveToLast();
                pinnedItems = new ArrayList<>();
                // Walks back from the last row until moveToPrevious passes the first. With three
                // rows it adds rows 2, 1 and 0, then the cursor sits before the first row and the
                // loop stops.
                while (!cursor.isBeforeFirst()) {
                    pinnedItems.add(new HistoryItem(cursor.getInt(cursor.getColumnIndex("id")),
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
                            cursor.getInt(cursor.getColumnIndex("positionfrom"))));
                    cursor.moveToPrevious();
                }
            }
        } catch (Exception ignored) {
        } finally {
            // The cursor is closed whether or not reading failed; if an exception stops the loop
            // early, pinnedItems keeps the rows added so far.
            if (cursor != null) {
                cursor.close();
            }
        }
        // history becomes null, replacing the empty list made above, when the table is empty or
        // the query fails; every later use therefore checks for null.
        history = pinnedItems;

        // With no rows, the recycler gets no adapter and both it and emptyView keep the visibility
        // the layout gives them.
        if (history != null && history.size() > 0) {
            historyRecycler.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            historyRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            historyAdapter = new HistoryAdapter2(this, history);
            historyRecycler.setAdapter(historyAdapter);
        }

        historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built only when pinned items exist; otherwise a short toast
                // reports that the history is empty.
                if (history != null && history.size() > 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(PinActivity_hub.this);

                    if (dialogView == null) {
                        dialogView = LayoutInflater.from(PinActivity_hub.this).inflate(R.layout.dialog_history_layout, null);
                    }

                    // A View can have only one parent, so if the shared dialogView still sits in
                    // the previous dialog's container, that container is emptied before the view
                    // goes into a new dialog.
                    if (dialogView.getParent() != null) {
                        ((ViewGroup) dialogView.getParent()).removeAllViews();
                    }

                    // The inverse of the banner check: if either purchase value is set, the ad
                    // slot inside the dialog is hidden.
                    if (!prefs.getTransactionDetails().equals("") || !prefs.getProductId().equals("")) {
                        adPlaceholder.setVisibility(View.GONE);
                    }

                    LinearLayout bgLayout_hist = (LinearLayout) dialogView.findViewById(R.id.bg_change_id);
                    Button btn_yes_hist = (Button) dialogView.findViewById(R.id.trans_btn_yes);
                    Button btn_no_hist = (Button) dialogView.findViewById(R.id.trans_btn_no);

                    // New listeners are attached on each open and are handed this activity,
                    // through which they can reach the dialog field assigned below.
                    btn_yes_hist.setOnClickListener(new PinClearListener(PinActivity_hub.this));
                    btn_no_hist.setOnClickListener(new PinCancelListener(PinActivity_hub.this));

                    builder.setView(dialogView);

                    dialog = builder.create();
                    // The back key dismisses the dialog, but a touch outside it does not.
                    dialog.setCancelable(true);
                    if (dialog.getWindow() != null) {
                        // A transparent window background means only the inflated layout's own
                        // background is drawn.
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                } else {
                    Toast.makeText(PinActivity_hub.this, getString(R.string.pin_history_is_empty), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * These lifecycle overrides only call the superclass and add no behaviour.
     */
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
}
