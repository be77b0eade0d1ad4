/*
 * Lists phrases that can be spoken aloud over the network, with each row showing the phrase and
 * the saved repeat count. Tapping a row's speaker reads the "Speak" preference as the repeat count
 * and takes the language from the saved alphabet index. playText then starts a SpeechPlaybackTask
 * thread, which plays the phrase and calls playText again on completion until the count is
 * reached. The adapter owns one MediaPlayer and one dialog shared by all rows, so a new playback
 * replaces whichever is running, and a per-row menu writes a count of one, two or three back to
 * preferences.
 */
package app.favourites;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import app.alphabets.model.TitledItem;
import app.billing.PrefsManager;
import app.core.language.LanguageData;
import appsupport.AppUtils;

import com.alvolor.different.languages.all.language.translator.app.R;

import java.util.List;
import java.util.Objects;

public class SpeechListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Shared by every row and swapped by SpeechPlaybackTask, which stops and releases any previous
     * player before creating the next one.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Holds the last dialog built by showUnsupportedDialog so its close button can dismiss it.
     */
    public AlertDialog dialog;
    public PrefsManager preferences;
    public List<TitledItem> items;

    public SpeechListAdapter(Context context, List<TitledItem> items) {
        this.context = context;
        this.items = items;
        this.preferences = PrefsManager.getInstance();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SpeechViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.month_and_days_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SpeechViewHolder viewHolder = (SpeechViewHolder) holder;
        try {
            viewHolder.nameText.setText(items.get(position).text);
            viewHolder.speakButton.setImageResource(R.drawable.ic_volume_black);
            // Every row shows the same preference value, which is why the menu refreshes the whole
            // list after changing it.
            viewHolder.timesText.setText(preferences.getSpeak());
        } catch (Exception ignored) {
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public class SpeechViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;

        public ImageView speakButton;

        public LinearLayout popupAnchor;

        final SpeechListAdapter getOuterAdapter() {
            return SpeechListAdapter.this;
        }
        public final TextView timesText;

        /**
         * count is the total number of plays and index the zero-based play about to start;
         * playback happens only with a network connection, otherwise a toast is shown, and any
         * exception is swallowed.
         */
        public static void playText(SpeechViewHolder holder, int count, int index, String text, String languageCode) {
            Objects.requireNonNull(holder);
            try {
                // An empty language code brings up the language_not_support dialog.
                if (languageCode.equals("")) {
                    holder.showUnsupportedDialog();
                }
                if (AppUtils.isNetworkAvailable(holder.getOuterAdapter().context) && AppUtils.isNetworkAvailable(holder.getOuterAdapter().context)) {
                    // Playback runs on its own thread because the task prepares the player
                    // synchronously while the audio is fetched.
                    new Thread(new SpeechPlaybackTask(holder, text, languageCode, index, count)).start();
                } else {
                    Context outerContext = holder.getOuterAdapter().context;
                    AppUtils.showToast(outerContext, outerContext.getString(R.string.pl));
                }
            } catch (Exception ignored) {
            }
        }

        public final void showUnsupportedDialog() {
            // Builds a fresh dialog on each call and stores it in the adapter before showing it,
            // so the cancel listener dismisses the latest one.
            AlertDialog.Builder builder = new AlertDialog.Builder(getOuterAdapter().context);
            View inflate = LayoutInflater.from(getOuterAdapter().context).inflate(R.layout.language_not_support, null);
            LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.bg_dialog_id);
            ImageView imageView = (ImageView) inflate.findViewById(R.id.cancel);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    getOuterAdapter().dialog.dismiss();
                }
            });
            builder.setView(inflate);
            getOuterAdapter().dialog = builder.create();
            getOuterAdapter().dialog.setCancelable(true);
            if (getOuterAdapter().dialog.getWindow() != null) {
                // A transparent window background lets the inflated layout's own background form
                // the visible dialog.
                getOuterAdapter().dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            }
            getOuterAdapter().dialog.show();
        }

        public SpeechViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.textview_name_id);
            speakButton = (ImageView) view.findViewById(R.id.speak_name_id);
            popupAnchor = (LinearLayout) view.findViewById(R.id.popup_adapter_id);
            timesText = (TextView) view.findViewById(R.id.text_times_id);

            // Speak the item as many times as the saved "Speak" preference says
            speakButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    try {
                        // Starts at index 0; a non-numeric "Speak" value or an out-of-range
                        // alphabet index throws, and the tap then does nothing.
                        SpeechViewHolder.playText(SpeechViewHolder.this, Integer.parseInt(getOuterAdapter().preferences.getSpeak()), 0, getOuterAdapter().items.get(getAdapterPosition()).text, LanguageData.ttsCodes[getOuterAdapter().preferences.getAlphabets()]);
                    } catch (Exception ignored) {
                    }
                }
            });


            popupAnchor.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("RestrictedApi")
                @Override
                public void onClick(View anchorView) {
                    PopupMenu popupMenu = new PopupMenu(getOuterAdapter().context, anchorView);
                    popupMenu.getMenuInflater().inflate(R.menu.menu_option_items, popupMenu.getMenu());
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            final int itemId = menuItem.getItemId();
                            // The three menu ids store "1", "2" or "3" as the Speak preference;
                            // any other id is consumed with no change.
                            if (itemId != R.id.one_time) {
                                if (itemId != R.id.three_time) {
                                    if (itemId != R.id.two_time) {
                                        return true;
                                    }
                                    try {
                                        // The value is committed before getSpeak reads it back, so
                                        // this row and, after notifyDataSetChanged, every other
                                        // row show the new count.
                                        getOuterAdapter().preferences.getEditor().putString("Speak", "2").commit();
                                        timesText.setText(getOuterAdapter().preferences.getSpeak());
                                        getOuterAdapter().notifyDataSetChanged();
                                    } catch (Exception ignored) {
                                    }
                                    return true;
                                }
                                try {
                                    getOuterAdapter().preferences.getEditor().putString("Speak", "3").commit();
                                    timesText.setText(getOuterAdapter().preferences.getSpeak());
                                    getOuterAdapter().notifyDataSetChanged();
                                    return true;
                                } catch (Exception ignored) {
                                }
                            } else {
                                try {
                                    getOuterAdapter().preferences.getEditor().putString("Speak", "1").commit();
                                    timesText.setText(getOuterAdapter().preferences.getSpeak());
                                    getOuterAdapter().notifyDataSetChanged();
                                } catch (Exception ignored) {
                                }
                            }
                            return true;
                        }
                    });
                    // MenuPopupHelper is used instead of popupMenu.show() so the menu icons can be
                    // forced visible and the popup aligned to the anchor's start.
                    MenuPopupHelper popupHelper = new MenuPopupHelper(getOuterAdapter().context, (MenuBuilder) popupMenu.getMenu(), anchorView);
                    popupHelper.setForceShowIcon(true);
                    popupHelper.setGravity(Gravity.START);
                    popupHelper.show();
                }
            });
        }
    }
}
