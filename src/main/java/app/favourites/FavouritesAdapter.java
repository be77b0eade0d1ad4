/*
 * Shows saved favourite texts in a list and gives each row actions: open the text in the main
 * translation screen, copy, share, speak it aloud, delete it, and slide a menu open or closed.
 * Each row holder reads its entry from the adapter's list by the holder's current adapter position
 * at tap time, so actions follow the row even after earlier rows are removed. The adapter opens
 * the favourites database in its constructor and deletes rows through it, and it holds the
 * MediaPlayer that SpeakTask replaces on a background thread for each speak request.
 */
package app.favourites;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvolor.different.languages.all.language.translator.app.MainActivity;
import com.alvolor.different.languages.all.language.translator.app.R;

import java.util.ArrayList;
import java.util.Objects;

import app.alphabets.model.NumberedEntry;
import app.billing.PrefsManager;
import app.core.language.LanguageData;
import app.database.FavouritesDatabase;
import appsupport.AppUtils;

public class FavouritesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ClipboardManager clipboard;
    public ArrayList<NumberedEntry> items;
    /**
     * Last player created for speech; SpeakTask stops and releases it before assigning a fresh
     * one, so each speak request first stops the clip before it.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Preference store obtained once per adapter from PrefsManager.getInstance(); the translate
     * action rewrites its source-language and recent values.
     */
    public PrefsManager preferences = PrefsManager.getInstance();
    public FavouritesDatabase database;

    public class FavouriteViewHolder extends RecyclerView.ViewHolder {
        public ImageView addButton;
        public LinearLayout cancelOption;
        public LinearLayout copyOption;
        /**
         * Whether this holder's slide menu is open; it belongs to the holder, not the entry, and
         * onBindViewHolder does not reset it when the holder is reused for another entry.
         */
        public boolean expanded;
        public ImageView minusButton;
        public RelativeLayout menuButton;
        public LinearLayout liveOption;
        public LinearLayout shareOption;
        public LinearLayout speakOption;
        public TextView textView;
        public ImageView translateButton;

        public FavouriteViewHolder(View view) {
            super(view);
            addButton = view.findViewById(R.id.add_menu_id);
            minusButton = view.findViewById(R.id.minus_menu_id);
            menuButton = view.findViewById(R.id.btn_menu_id);
            translateButton = view.findViewById(R.id.translate_id_fav);
            textView = view.findViewById(R.id.fav_text_id);
            speakOption = view.findViewById(R.id.option_speak_id);
            copyOption = view.findViewById(R.id.option_Copy_id);
            shareOption = view.findViewById(R.id.option_Share_id);
            cancelOption = view.findViewById(R.id.option_cancel_id);
            liveOption = view.findViewById(R.id.live_id);
            translateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The current source language is read before it is overwritten, so the value
                    // saved as recent is the old one; for example, with source 3 and a favourite
                    // stored under 7, source becomes 7 and recent becomes 3.
                    int spinnerFrom = preferences.getSpinnerValueFrom();
                    FavouritesAdapter adapter = FavouriteViewHolder.this.getAdapter();
                    PrefsManager prefsManager = adapter.preferences;
                    prefsManager.setSpinnerValueFrom(adapter.items.get(FavouriteViewHolder.this.getAdapterPosition()).index);
                    preferences.setRecent(spinnerFrom);
                    Intent intent = new Intent(context, MainActivity.class);
                    // MainActivity receives the favourite's text under the "fromkey" extra.
                    intent.putExtra("fromkey", FavouriteViewHolder.this.getAdapter().items.get(FavouriteViewHolder.this.getAdapterPosition()).text);
                    // FLAG_ACTIVITY_CLEAR_TOP
                    intent.setFlags(67108864);
                    context.startActivity(intent);
                }
            });
            copyOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Empty or null text only shows a toast and touches no clipboard; a null
                    // clipboard service returns silently without any message.
                    if (TextUtils.isEmpty(FavouriteViewHolder.this.getAdapter().items.get(FavouriteViewHolder.this.getAdapterPosition()).text)) {
                        AppUtils.showToast(context, context.getString(com.alvolor.different.languages.all.language.translator.app.R.string.copy_text_not_found));
                        return;
                    }
                    if (FavouriteViewHolder.this.getAdapter().clipboard == null) {
                        return;
                    }
                    FavouriteViewHolder.this.getAdapter().clipboard.setPrimaryClip(ClipData.newPlainText("text", FavouriteViewHolder.this.getAdapter().items.get(FavouriteViewHolder.this.getAdapterPosition()).text));
                    AppUtils.showToast(context, context.getString(com.alvolor.different.languages.all.language.translator.app.R.string.copy_text));
                }
            });
            shareOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(FavouriteViewHolder.this.getAdapter().items.get(FavouriteViewHolder.this.getAdapterPosition()).text)) {
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("text/plain");
                        intent.putExtra("android.intent.extra.TEXT", FavouriteViewHolder.this.getAdapter().items.get(FavouriteViewHolder.this.getAdapterPosition()).text);
                        // If no installed app accepts a plain-text SEND intent, the tap does
                        // nothing and shows no toast.
                        if (intent.resolveActivity(context.getPackageManager()) != null) {
                            context.startActivity(Intent.createChooser(intent, context.getString(com.alvolor.different.languages.all.language.translator.app.R.string.text_share)));
                            return;
                        }
                        return;
                    }
                    AppUtils.showToast(context, context.getString(com.alvolor.different.languages.all.language.translator.app.R.string.text_not_found_share));
                }
            });
            speakOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FavouritesAdapter adapter = getAdapter();
                    String text = getAdapter().items.get(getAdapterPosition()).text;
                    // The entry's index selects its text-to-speech language code from
                    // LanguageData.ttsCodes, so the index must be a valid position in that array.
                    String str = LanguageData.ttsCodes[getAdapter().items.get(getAdapterPosition()).index];
                    Objects.requireNonNull(adapter);
                    try {
                        if (str.equals("")) {
                            AppUtils.showToast(adapter.context, adapter.context.getString(com.alvolor.different.languages.all.language.translator.app.R.string.not_support_for_speak));
                        }
                        // Without a network connection no request is made, and a toast asks the
                        // user to check it.
                        if (AppUtils.isNetworkAvailable(adapter.context)) {
                            // Text is cut to 120 characters before sending, and all of it is
                            // encoded, so no character goes into the URL unchanged.
                            if (text.length() > 120) {
                                text = text.substring(0, 120);
                            }
                            // Playback runs on a new thread because SpeakTask prepares the player
                            // synchronously over the network; the query passed already starts with
                            // "&q=", which SpeakTask appends to its URL as is.
                            new Thread(new SpeakTask(adapter, "&q=" + Uri.encode(text), str)).start();
                            return;
                        }
                        AppUtils.showToast(adapter.context, adapter.context.getString(com.alvolor.different.languages.all.language.translator.app.R.string.check_net));
                    } catch (Exception ignore) {}
                }
            });
            cancelOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A second tap while the row is being removed finds no position, and does nothing.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Only entries whose number is not -1 are deleted; for an entry numbered -1
                    // the tap changes neither the database nor the list.
                    int intValue = getAdapter().items.get(getAdapterPosition()).number;
                    if (intValue != -1) {
                        Objects.requireNonNull(database);
                        // The table row whose fav_id matches the entry's number is deleted through
                        // the static FavouritesDatabase.database handle, not the adapter's
                        // instance field, before the entry leaves the list.
                        FavouritesDatabase.database.delete("dbfavourites", "`fav_id`=" + intValue, null);
                        getAdapter().items.remove(getAdapterPosition());
                        getAdapter().notifyItemRemoved(getAdapterPosition());
                    }
                }
            });
            menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The open/closed switch happens in onAnimationEnd, so the button's slide
                    // animation plays fully before the add and minus icons swap and the live
                    // option shows or hides.
                    Animation loadAnimation = AnimationUtils.loadAnimation(context, com.alvolor.different.languages.all.language.translator.app.R.anim.slide_btn);
                    loadAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (expanded) {
                                expanded = false;
                                addButton.setVisibility(View.VISIBLE);
                                minusButton.setVisibility(View.GONE);
                                liveOption.setVisibility(View.INVISIBLE);
                                // Closing uses INVISIBLE rather than GONE for the live option, so
                                // it keeps its layout space while hidden.
                                return;
                            }
                            expanded = true;
                            addButton.setVisibility(View.GONE);
                            minusButton.setVisibility(View.VISIBLE);
                            liveOption.setVisibility(View.VISIBLE);
                        }
                    });
                    view.startAnimation(loadAnimation);
                }
            });
        }

        /**
         * Returns the enclosing adapter, letting listeners reach its list, clipboard and database
         * through the holder.
         */
        final FavouritesAdapter getAdapter() {
            return FavouritesAdapter.this;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Any other holder type is left untouched; for a favourite row only the text is set here,
        // since every action reads its entry at tap time.
        if (holder instanceof FavouriteViewHolder) {
            ((FavouriteViewHolder) holder).textView.setText(items.get(i).text);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FavouriteViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fav_layout_items, viewGroup, false));
    }

    public FavouritesAdapter(Context context, ArrayList<NumberedEntry> arrayList) {
        this.context = context;
        items = arrayList;
        // getSystemService can return null here, which is why the copy action checks the clipboard
        // before use.
        clipboard = (ClipboardManager) context.getSystemService("clipboard");
        FavouritesDatabase favouritesDatabase = new FavouritesDatabase(context);
        database = favouritesDatabase;
        // The database is opened once here and used by every delete for this adapter's lifetime.
        favouritesDatabase.open();
    }
}
