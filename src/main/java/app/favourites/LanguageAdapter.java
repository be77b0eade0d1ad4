/*
 * Lists word texts, each with a speak button and a shared repeat count, and plays them aloud
 * through SpeechPlayerTask. The repeat count is the "Speak" preference string, chosen as 1, 2 or 3
 * from a popup menu; after a choice, notifyDataSetChanged rebinds every row so all of them show
 * the same value. A speak tap parses that count and calls playSpeech with start 0, which runs
 * SpeechPlayerTask on a new thread. The task plays the text once, then calls playSpeech again with
 * the next index until the count is reached. The adapter's player and dialog fields are shared by
 * all rows.
 */
package app.favourites;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import app.alphabets.model.WordItem;
import app.billing.PrefsManager;
import app.core.language.LanguageData;
import appsupport.AppUtils;

import com.alvolor.different.languages.all.language.translator.app.R;

import java.util.List;

public
class LanguageAdapter
  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  public Context context;
  public AlertDialog dialog;
  public List<WordItem> languages;
  /**
   * One MediaPlayer serves all rows; SpeechPlayerTask releases the old one and stores a new one
   * here on each run.
   */
  public MediaPlayer player;
  public PrefsManager prefs;

  public LanguageAdapter(Context context, List<WordItem> languages) {
    this.context = context;
    this.languages = languages;
    prefs = PrefsManager.getInstance();
  }

  @Override
  public int getItemCount() {
    return languages.size();
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return
            new LanguageViewHolder(LayoutInflater.from(parent.getContext())
                                           .inflate(R.layout.month_and_days_layout, parent, false));
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    LanguageViewHolder swipeListHolder = (LanguageViewHolder) holder;
    // Any exception while binding is dropped, so a recycled row keeps what it last showed.
    try {
      swipeListHolder.title.setText(languages.get(position).text);
      swipeListHolder.speakIcon.setImageResource(R.drawable.ic_volume_black);
      swipeListHolder.timesText.setText(prefs.getSpeak());

    } catch (Exception unused) {
    }
  }

  public
  class LanguageViewHolder
    extends RecyclerView.ViewHolder {

    public final TextView timesText;
    public TextView title;
    public ImageView speakIcon;
    public LinearLayout popupLayout;

    public LanguageViewHolder(View itemView) {
      super(itemView);

      title = (TextView) itemView.findViewById(R.id.textview_name_id);
      speakIcon = itemView.findViewById(R.id.speak_name_id);
      popupLayout = itemView.findViewById(R.id.popup_adapter_id);
      timesText = itemView.findViewById(R.id.text_times_id);


      speakIcon.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          try {
            // The language comes from prefs.getAlphabets(), not from the row, so every row speaks
            // with the same TTS code. A count that does not parse as an int throws
            // NumberFormatException, which is dropped, and nothing plays.
            playSpeech(LanguageViewHolder.this, Integer.parseInt(adapter().prefs.getSpeak()),
                    0, adapter().languages.get(getAdapterPosition()).text,
                    LanguageData.ttsCodes[prefs.getAlphabets()]);
          } catch (Exception ignored) {
          }
        }
      });

      popupLayout.setOnClickListener(new View.OnClickListener() {

        @SuppressLint("RestrictedApi")
        public void onClick(View v) {
          // The popup's own show() is never called. MenuPopupHelper displays its menu with
          // setForceShowIcon, which needs the MenuBuilder cast and the restricted-API suppression.
          PopupMenu popup = new PopupMenu(context, v);
          MenuBuilder menu = (MenuBuilder) popup.getMenu();
          MenuInflater inflater = popup.getMenuInflater();
          inflater.inflate(R.menu.menu_option_items, menu);


          PopupMenu.OnMenuItemClickListener listener = new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
              switch (item.getItemId()) {
                case R.id.one_time:
                  try {
                    // commit() writes synchronously, so getSpeak on the next line already returns
                    // the new value.
                    prefs.getEditor().putString("Speak", "1").commit();
                    timesText.setText(adapter().prefs.getSpeak());
                    adapter().notifyDataSetChanged();
                  } catch (Exception unused) {
                  }
                  return true;
                case R.id.three_time:
                  try {
                    prefs.getEditor().putString("Speak", "3").commit();
                    timesText.setText(adapter().prefs.getSpeak());
                    adapter().notifyDataSetChanged();
                  } catch (Exception unused) {
                  }
                  return true;
                case R.id.two_time:
                  try {
                    prefs.getEditor().putString("Speak", "2").commit();
                    timesText.setText(adapter().prefs.getSpeak());
                    adapter().notifyDataSetChanged();
                  } catch (Exception unused) {
                  }
                  return true;
                default:
                  return true;
              }
            }
          };
          popup.setOnMenuItemClickListener(listener);
          MenuPopupHelper menuHelper = new MenuPopupHelper(context, menu, v);
          menuHelper.setForceShowIcon(true);
          menuHelper.setGravity(Gravity.START);
          menuHelper.show();
        }
      });

    }
    private
    LanguageAdapter ownerAdapter() {
      return LanguageAdapter.this;
    }

    final LanguageAdapter adapter() {
      return ownerAdapter();
    }
    /**
     * Static, so it reaches the adapter through the holder passed in; SpeechPlayerTask calls it
     * again for each repeat.
     */
    public static
    void playSpeech(LanguageViewHolder holder, int times, int start, String text, String languageCode) {
      try {
        // An empty code opens the not-supported dialog and still goes on to the network check.
        if (languageCode.equals("")) {
          holder.showUnsupportedDialog();
        }
        if (AppUtils.isNetworkAvailable(holder.ownerAdapter().context)) {
          new Thread(new SpeechPlayerTask(holder, text, languageCode, start, times)).start();
        } else {
          Context context = holder.ownerAdapter().context;
          AppUtils.showToast(context, context.getString(R.string.pl));
        }
      } catch (Exception ignored) {
      }
    }

    public final
    void showUnsupportedDialog() {
      // The dialog is kept in the adapter's dialog field so the cancel icon can dismiss it, and a
      // newer dialog replaces that field. ColorDrawable(0) is fully transparent, so the layout's
      // own background shows.
      AlertDialog.Builder builder = new AlertDialog.Builder(context);
      View promptsView = LayoutInflater.from(context).inflate(R.layout.language_not_support, null);
      LinearLayout ll_bg = (LinearLayout) promptsView.findViewById(R.id.bg_dialog_id);
      ImageView cancel = promptsView.findViewById(R.id.cancel);
      cancel.setOnClickListener(new View.OnClickListener() {
        @Override
        public
        void onClick(View v) {
          dialog.dismiss();
        }
      });
      builder.setView(promptsView);
      dialog = builder.create();
      dialog.setCancelable(true);
      if (dialog.getWindow() != null) {
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
      }
      dialog.show();
    }
  }
}
