/*
 * Shows saved translation entries in a RecyclerView, each with source and target text, language
 * names, flags and a date header that appears where the day changes. Each holder wires its row
 * actions once: translate again, copy, share, speak and delete. Translate again swaps the stored
 * spinner choices in PrefsManager and reopens MainActivity with both texts. Delete removes the
 * entry from PinDatabase and from the shared list. The adapter serves as the Speaker for
 * TranslateSpeakTask, supplying the Context and keeping the task's MediaPlayer between calls.
 */
package app.favourites;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.alphabets.model.HistoryItem;
import app.billing.PrefsManager;
import appsupport.AppUtils;
import app.core.language.LanguageData;
import app.database.PinDatabase;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.alvolor.different.languages.all.language.translator.app.MainActivity;
import com.alvolor.different.languages.all.language.translator.app.R;

import java.util.ArrayList;

public class HistoryAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements TranslateSpeakTask.Speaker {
    /**
     * This is the caller's own list, not a copy. Deletes remove entries from it directly, and
     * every listener reads from it by adapter position.
     */
    public ArrayList<HistoryItem> items;     // Items contained the List
    public Context context;
    /**
     * Opened in the constructor and used here only to delete entries.
     */
    public PinDatabase dbHelper;
    public ClipboardManager clipboard;
    public MediaPlayer mediaPlayer;

    /**
     * These three methods make up the Speaker contract. TranslateSpeakTask takes its Context from
     * here and stores and reads its MediaPlayer through setPlayer and getPlayer.
     */
    @Override
    public Context context() {
        return context;
    }

    @Override
    public MediaPlayer getPlayer() {
        return mediaPlayer;
    }

    @Override
    public void setPlayer(MediaPlayer player) {
        mediaPlayer = player;
    }
    /**
     * Holds the source and target spinner choices and the recent picks that the translate button
     * rewrites.
     */
    public PrefsManager prefs = PrefsManager.getInstance();

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position  ){
        if (holder instanceof HistoryViewHolder) {
            HistoryViewHolder view = (HistoryViewHolder) holder;

            view.fromText.setText(view.outer().items.get(position).fromText);
            view.fromCountryName.setText(view.outer().items.get(position).fromLanguage);

            view.toText.setText(view.outer().items.get(position).toText);
            view.toCountryName.setText(view.outer().items.get(position).toLanguage);

            Glide.with(view.outer().context).load(view.outer().items.get(position)
                    .fromFlag).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(view.fromFlag);

            Glide.with(view.outer().context).load(view.outer().items.get(position)
                    .toFlag).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(view.toFlag);

            // The header starts hidden, so a recycled row keeps none from an earlier binding.
            view.dateText.setVisibility(View.GONE);
            // The first row shows a header whenever its date is non-empty.
            if(position == 0){
                String date = view.outer().items.get(position).date;
                if(date!= null && !date.equals("")){
                    // The day part is everything before the first space in the stored date. It is
                    // compared as text with LanguageData.formatDate("dd-MM-yyyy"), and when they
                    // match the localised today string is shown instead of the day.
                    String d = date.substring(0,date.indexOf(" "));
                    if(d.equals(LanguageData.formatDate("dd-MM-yyyy"))){
                        view.dateText.setText(view.outer().context.getString(R.string.today));
                    }
                    else{
                        view.dateText.setText(d);
                    }
                    view.dateText.setVisibility(View.VISIBLE);
                }
            }
            else if((position-1) < view.outer().items.size()-1){
                String date = view.outer().items.get(position).date;
                if(date!= null && !date.equals("")){
                    String d =date.substring(0,date.indexOf(" "));
                    // A header is shown only when the row above starts with a different day. If
                    // the row above has no date the header is hidden, and if this row has no date
                    // the header stays hidden, as reset above.
                    if(view.outer().items.get(position-1).date!=null && !view.outer().items.get(position-1).date.startsWith(d)){
                        view.dateText.setVisibility(View.VISIBLE);
                        view.dateText.setText(d);
                    }
                    else{
                        view.dateText.setVisibility(View.GONE);
                    }
                }
            }
            else{
                view.dateText.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Keeps the caller's list, looks up the clipboard service, and opens PinDatabase here, because
     * the delete listener uses it without opening it.
     */
    public HistoryAdapter2(Context context, ArrayList<HistoryItem> offersList) {
            this.context = context;
            this.items = offersList;
        clipboard = (ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE);
        dbHelper = new PinDatabase(this.context);
        dbHelper.open();


    }
    @Override
    public int getItemCount() {
       return items.size();
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The row is inflated against the parent with attachToRoot false, so its layout
            // parameters come from the RecyclerView without adding it twice.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_item_layout, parent, false);
            return new HistoryViewHolder(view);
    }
    /**
     * Listeners are installed once per holder. Each one reads the current item through
     * getAdapterPosition at tap time, so it acts on the right entry after rows move or are
     * recycled.
     */
    public class HistoryViewHolder extends RecyclerView.ViewHolder {

        public TextView toText,dateText, toCountryName,fromText;

        public TextView fromCountryName;
        public ImageView fromFlag, toFlag;
        public ImageView addMenu, minusMenu, translateButton;

        public LinearLayout liveLayout,cancelLayout;

        public LinearLayout copyLayout,pinLayout, shareLayout, speakLayout;
        public RelativeLayout secondLayout, menuButton;
        /**
         * This flag lives on the holder, not the item, and onBindViewHolder never resets it, so a
         * recycled view keeps the panel state of the row it showed before.
         */
        public boolean expanded;

        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);

            translateButton = itemView.findViewById(R.id.translate_id);
            secondLayout = (RelativeLayout) itemView.findViewById(R.id.second_layout_id);
            fromFlag = itemView.findViewById(R.id.country_image_from_id);

            menuButton = itemView.findViewById(R.id.btn_menu_id);
            toFlag = itemView.findViewById(R.id.country_image_to_id);
            toCountryName = itemView.findViewById(R.id.country_name_to_id);
            toText = itemView.findViewById(R.id.user_text_to_id);
            addMenu = itemView.findViewById(R.id.add_menu_id);

            liveLayout = itemView.findViewById(R.id.live_id);
            speakLayout = itemView.findViewById(R.id.live_speak_id);
            copyLayout = itemView.findViewById(R.id.live_Copy_id);
            shareLayout = itemView.findViewById(R.id.live_Share_id);
            cancelLayout = itemView.findViewById(R.id.live_cancel_id);
            dateText = (TextView) itemView.findViewById(R.id.dateText);
            fromText = itemView.findViewById(R.id.user_text_from_id);
            fromCountryName = itemView.findViewById(R.id.country_name_from_id);
            addMenu = itemView.findViewById(R.id.add_menu_id);
            minusMenu = itemView.findViewById(R.id.minus_menu_id);
            pinLayout = (LinearLayout) itemView.findViewById(R.id.pin_id);
            // The pin action is hidden in every row of this list.
            pinLayout.setVisibility(View.GONE);


            translateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Swaps direction by storing the row's source index as the new target and its
                    // target index as the new source, and keeps the old values as recent picks.
                    // For example, with from=2 and to=5 and a row with fromIndex=7 and toIndex=9,
                    // to becomes 7, recentTo becomes 5, from becomes 9 and recent becomes 2.
                    int v = prefs.getSpinnerValueTo();
                    prefs.setSpinnerValueTo(outer().items.get(getAdapterPosition())
                            .fromIndex);
                    prefs.setRecentTo(v);
                    int k = prefs.getSpinnerValueFrom();
                    prefs.setSpinnerValueFrom(outer().items.get(getAdapterPosition())
                            .toIndex);
                    prefs.setRecent(k);

                            Intent i = new Intent(context, MainActivity.class);
                            i.putExtra("fromkey", outer().items.get(getAdapterPosition())
                                    .fromText);

                            i.putExtra("tokey", outer().items.get(getAdapterPosition())
                                    .toText);
                            // If MainActivity is already in the task, CLEAR_TOP closes the
                            // activities above it instead of stacking a new screen on top. The
                            // extras carry both texts.
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            context.startActivity(i);
                }
            });
            copyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // TextUtils.isEmpty treats null and an empty string alike, so both show the
                    // not-found toast. A missing clipboard service ends the tap silently.
                    if (!TextUtils.isEmpty(outer().items.get(getAdapterPosition()).toText)) {
                        if (clipboard == null) return;

                        ClipData clip = ClipData.newPlainText("text", outer().items.get(getAdapterPosition()).toText);
                        clipboard.setPrimaryClip(clip);
                        AppUtils.showToast(context, context.getString(R.string.copy_text));
                    } else {
                        AppUtils.showToast(context, context.getString(R.string.copy_text_not_found));
                    }
                }
            });
            shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(outer().items.get(getAdapterPosition()).toText)) {
                        Intent textShareIntent = new Intent(android.content.Intent.ACTION_SEND);
                        textShareIntent.setType("text/plain");
                        textShareIntent.putExtra(Intent.EXTRA_TEXT, outer().items.get(getAdapterPosition()).toText);
                        // The chooser opens only when some app can take a text/plain send;
                        // otherwise the tap does nothing.
                        if (textShareIntent.resolveActivity(context.getPackageManager()) != null) {
                            context.startActivity(Intent.createChooser(textShareIntent, context.getString(R.string.text_share)));
                        }
                    } else {
                        AppUtils.showToast(context, context.getString(R.string.text_not_found_share));
                    }
                }
            });
            speakLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        // Speaks the row's toText view content, trimmed, read at tap time. The
                        // speech code is looked up in LanguageData.ttsCodes by the item's
                        // fromIndex.
                        outer().speaks(toText.getText().toString().trim(), LanguageData.ttsCodes[outer().items.get(getAdapterPosition()).
                                fromIndex]);
                }
            });
            cancelLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A second tap while the row is being removed finds no position, and does nothing.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // An id of -1 marks an entry with no database row, and such entries stay in
                    // the list.
                    int v = outer().items.get(getAdapterPosition()).id;
                    if (v != -1) {
                        dbHelper.deletefavourite(v);
                        // The position is saved before the list changes. For example, deleting row
                        // 2 of 5 removes it, then rebinds the new row 2 so that it compares its
                        // day with row 1.
                        int removed = getAdapterPosition();
                        outer().items.remove(getAdapterPosition());
                        outer().notifyItemRemoved(getAdapterPosition());
                        // The row that moves up into its place is bound again, for its date header.
                        if (removed < outer().items.size()) outer().notifyItemChanged(removed);
                    }
                }
            });
            menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Collapsing hides secondLayout with GONE, which frees its space. liveLayout
                    // becomes INVISIBLE instead, so its space stays reserved.
                    if(expanded){
                        expanded = false;
                        addMenu.setVisibility(View.VISIBLE);
                        minusMenu.setVisibility(View.GONE);
                        secondLayout.setVisibility(View.GONE);
                        liveLayout.setVisibility(View.INVISIBLE);
                    }else{
                        expanded = true;
                        addMenu.setVisibility(View.GONE);
                        secondLayout.setVisibility(View.VISIBLE);
                        minusMenu.setVisibility(View.VISIBLE);
                        liveLayout.setVisibility(View.VISIBLE);
                    }
                }
            });



        }
        /**
         * Lets the anonymous listeners reach the enclosing adapter's list and its notify methods.
         */
        final HistoryAdapter2 outer() { return HistoryAdapter2.this; }
    }

    // speaks the text in the given language on a background thread
    private void speaks(String to_translate, String fromLanguage) {
        // An empty language code shows the not-supported toast but does not stop the call, so the
        // network check still decides whether TranslateSpeakTask starts on a new thread with this
        // adapter as its Speaker. Any exception, such as from a null code, is swallowed.
        try {
            if(fromLanguage.equals("")){
                AppUtils.showToast(context, context.getString(R.string.not_support_for_speak));
            }
            if(AppUtils.isNetworkAvailable(context)){
                new Thread(new TranslateSpeakTask(this, to_translate, fromLanguage)).start();
            }else{
                AppUtils.showToast(context, context.getString(R.string.check_net));
            }


        } catch (Exception e) {

        }
    }

}
