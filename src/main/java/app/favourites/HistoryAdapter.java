/*
 * Shows translation history rows, with native ad rows mixed in, in a RecyclerView, and handles
 * each row's actions. getItemViewType tells the two row kinds apart, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder fills a history row and decides whether it opens a
 * date group. The items list is the caller's own list, stored by reference, so deleting a row here
 * also changes that list. Row taps can pin the pair to the pindb table, reopen it in MainActivity,
 * copy, share, delete it from the dbstoring table, or speak the translation on a background thread
 * through TranslateSpeakTask. That task reaches the activity and the shared player through the
 * Speaker methods.
 */
package app.favourites;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.alphabets.model.HistoryItem;
import app.billing.PrefsManager;
import com.alvolor.different.languages.all.language.translator.app.constants.AdConstants;
import app.core.language.LanguageData;
import app.database.PinDatabase;
import app.database.StoringDatabase;
import appsupport.AppUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.alvolor.different.languages.all.language.translator.app.MainActivity;
import com.alvolor.different.languages.all.language.translator.app.R;

import java.util.ArrayList;

public
class HistoryAdapter
  extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements TranslateSpeakTask.Speaker {

  public StoringDatabase historyDb;
  public PinDatabase pinDb;
  public Activity activity;
  public ClipboardManager clipboard;
  public ArrayList<HistoryItem> items;
  public PrefsManager prefs = PrefsManager.getInstance();
  /**
   * Only one player is held for the whole adapter; a speech task reads and replaces it through
   * getPlayer and setPlayer.
   */
  public MediaPlayer player;

  @Override
  public Context context() {
    return activity;
  }

  @Override
  public MediaPlayer getPlayer() {
    return player;
  }

  @Override
  public void setPlayer(MediaPlayer player) {
    this.player = player;
  }

  /**
   * Opens both stores for the adapter's lifetime. The pin and delete handlers below write through
   * the static database fields of PinDatabase and StoringDatabase, not through these instances.
   */
  public HistoryAdapter(Activity activity, ArrayList<HistoryItem> arrayList) {
    this.activity = activity;
    this.items = arrayList;
    // May be null; in that case the copy handler returns without a toast.
    this.clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
    historyDb = new StoringDatabase(activity);
    historyDb.open();
    pinDb = new PinDatabase(activity);
    pinDb.open();
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  /**
   * Returns 1 for an ad row and 2 for a history row, and onCreateViewHolder and onBindViewHolder
   * key on these same numbers. Both fields must match, so an entry whose fromLanguage is
   * "live_ad1" but whose fromText differs still shows as history.
   */
  @Override
  public int getItemViewType(int position) {
    HistoryItem adsItem = items.get(position);
    // Ad rows are marked by placeholder texts
    if (adsItem.fromLanguage.equals("live_ad1") && adsItem.fromText.equals("live_ad2")) {
      return 1;
    }
    return 2;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
    if (viewType == 1) {
      return new AdViewHolder(LayoutInflater.from(viewGroup.getContext())
                                      .inflate(R.layout.medium_adapter_native, viewGroup, false));
    }
    return new HistoryViewHolder(LayoutInflater.from(viewGroup.getContext())
                                         .inflate(R.layout.history_item_layout, viewGroup, false));
  }

  @Override
  public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int position) {
    if (getItemViewType(position) == 1) {
      // Ads load only while both stored values read from PrefsManager are empty strings; otherwise
      // nothing is loaded into the frame.
      if (prefs.getTransactionDetails().equals("") && prefs.getProductId().equals("")) {
        AdViewHolder adViewHolder = (AdViewHolder) viewHolder;
        adViewHolder.adManager.loadNativeAd(AdConstants.appNativeHistoryEnable, AdConstants.priorityAppNativeHistory, adViewHolder.adFrame,
                activity.getString(R.string.history_native),
                activity.getString(R.string.history_native_fb), 2);
      }

    } else if (viewHolder instanceof HistoryViewHolder) {
      HistoryViewHolder holder = (HistoryViewHolder) viewHolder;

      holder.userTextFrom.setText(holder.adapter().items.get(position).fromText);
      holder.countryNameFrom.setText(holder.adapter().items.get(position).fromLanguage);
      holder.userTextTo.setText(holder.adapter().items.get(position).toText);
      holder.countryNameTo.setText(holder.adapter().items.get(position).toLanguage);
      // Flags are loaded by Glide from the item's int fields, with the memory cache skipped and
      // disk caching kept on.
      Glide.with(holder.adapter().activity)
              .load(holder.adapter().items.get(position).fromFlag)
              .diskCacheStrategy(DiskCacheStrategy.ALL)
              .skipMemoryCache(true)
              .into(holder.countryImageFrom);
      Glide.with(holder.adapter().activity)
              .load(holder.adapter().items.get(position).toFlag)
              .diskCacheStrategy(DiskCacheStrategy.ALL)
              .skipMemoryCache(true)
              .into(holder.countryImageTo);

      // The header starts hidden, so a recycled row keeps none from an earlier binding.
      holder.dateText.setVisibility(View.GONE);
      // The first row opens a group whenever it has a date. The day is taken as the text before
      // the first space; a date with no space makes indexOf return -1, and substring then throws.
      if (position == 0) {
        String date = holder.adapter().items.get(position).date;
        if (date != null && !date.equals("")) {
          String headerDate = date.substring(0, date.indexOf(" "));
          // A group whose day equals today's date in dd-MM-yyyy form shows the today string
          // instead of the date.
          if (headerDate.equals(LanguageData.formatDate("dd-MM-yyyy"))) {
            holder.dateText.setText(holder.adapter().activity.getString(R.string.today));
          } else {
            holder.dateText.setText(headerDate);
          }
          holder.dateText.setVisibility(View.VISIBLE);
        }
      } else {
        // For later rows the header shows only when the row above, at position - 1, has a date
        // that does not start with this row's day. Example: for rows whose days are A, A, B,
        // headers show on rows 0 and 2 only.
        int nextPosition = position - 1;
        if (nextPosition < holder.adapter().items.size() - 1) {
          String date = holder.adapter().items.get(position).date;
          // Returning here leaves dateText hidden, as reset above; without that, a header from an
          // earlier binding may still show.
          if (date == null || date.equals("")) {
            return;
          }

          String headerDate = date.substring(0, date.indexOf(" "));
          String nextDate = holder.adapter().items.get(nextPosition).date;

          // A null date on the row above leaves the header hidden.
          if (nextDate != null && !nextDate.startsWith(headerDate)) {
            holder.dateText.setVisibility(View.VISIBLE);
            holder.dateText.setText(headerDate);
            return;
          }
        }
        holder.dateText.setVisibility(View.GONE);
      }
    }
  }

  public
  class AdViewHolder
    extends RecyclerView.ViewHolder {

    /**
     * Made once per ad holder, when its view is created, and reused on every later bind of that
     * view.
     */
    public final AdManager adManager;
    public FrameLayout adFrame;

    public AdViewHolder(View view) {
      super(view);
      adFrame = view.findViewById(R.id.adFrame);
      adManager = new AdManager(activity);
    }
  }

  public
  class HistoryViewHolder
    extends RecyclerView.ViewHolder {

    public TextView countryNameTo;
    public TextView userTextTo;
    public RelativeLayout menuButton;
    public ImageView countryImageTo;
    /**
     * Kept per holder and never reset in onBindViewHolder, so a recycled view keeps its open or
     * closed look for the next item it shows.
     */
    public boolean expanded = true;
    public LinearLayout cancelLayout;
    public LinearLayout copyLayout;
    public ImageView countryImageFrom;
    public ImageView minusMenu;
    public ImageView translateButton;
    public LinearLayout liveLayout;
    public LinearLayout speakLayout;
    public ImageView addMenu;
    public LinearLayout shareLayout;
    public TextView dateText;
    public LinearLayout pinLayout;
    public RelativeLayout secondLayout;
    public TextView userTextFrom;
    public TextView countryNameFrom;

    public HistoryViewHolder(View view) {
      super(view);

      translateButton = view.findViewById(R.id.translate_id);
      secondLayout = view.findViewById(R.id.second_layout_id);
      countryImageFrom = view.findViewById(R.id.country_image_from_id);
      menuButton = view.findViewById(R.id.btn_menu_id);
      countryImageTo = view.findViewById(R.id.country_image_to_id);
      countryNameTo = view.findViewById(R.id.country_name_to_id);
      userTextTo = view.findViewById(R.id.user_text_to_id);
      addMenu = view.findViewById(R.id.add_menu_id);
      liveLayout = view.findViewById(R.id.live_id);
      speakLayout = view.findViewById(R.id.live_speak_id);
      copyLayout = view.findViewById(R.id.live_Copy_id);
      shareLayout = view.findViewById(R.id.live_Share_id);
      cancelLayout = view.findViewById(R.id.live_cancel_id);
      dateText = view.findViewById(R.id.dateText);
      userTextFrom = view.findViewById(R.id.user_text_from_id);
      countryNameFrom = view.findViewById(R.id.country_name_from_id);
      addMenu = view.findViewById(R.id.add_menu_id);
      minusMenu = view.findViewById(R.id.minus_menu_id);
      pinLayout = view.findViewById(R.id.pin_id);

      // The toast is shown before the insert. The row's fields are then copied into a new pindb
      // row: position and positionfrom take the item's fromIndex and toIndex, and datetime_text
      // gets the current time rather than the history item's date.
      pinLayout.setOnClickListener(new View.OnClickListener() {

        @Override
        public
        void onClick(View v) {
          AppUtils.showToast(activity, activity.getString(R.string.pinSuces));
          HistoryAdapter adapter = adapter();
          if (adapter.pinDb != null) {
            String fromLang = adapter.items.get(getAdapterPosition()).fromLanguage;
            String fromText = adapter.items.get(getAdapterPosition()).fromText;
            int fromImage = adapter.items.get(getAdapterPosition()).fromFlag;
            String fromNameCountry = adapter.items.get(getAdapterPosition()).fromLanguage;
            // Codes come from LanguageData.languageCodes keyed by language name; a name missing
            // from that map gives null, and that null is put into the ContentValues.
            String fromCode = LanguageData.languageCodes.get(adapter.items.get(getAdapterPosition()).fromLanguage);
            String timeText = LanguageData.formatDate("dd-MM-yyyy hh:mma");
            String toLang = adapter.items.get(getAdapterPosition()).toLanguage;
            String toText = adapter.items.get(getAdapterPosition()).toText;
            int toImage = adapter.items.get(getAdapterPosition()).toFlag;
            String toNameCountry = adapter.items.get(getAdapterPosition()).toLanguage;
            String toCode = LanguageData.languageCodes.get(adapter.items.get(getAdapterPosition()).toLanguage);
            int position = adapter.items.get(getAdapterPosition()).fromIndex;
            int saveFrom = adapter.items.get(getAdapterPosition()).toIndex;

            ContentValues contentValues = new ContentValues();
            contentValues.put("`from_lang`", fromLang);
            contentValues.put("`from_text`", fromText);
            contentValues.put("`from_image_country`", fromImage);
            contentValues.put("`from_name_country`", fromNameCountry);
            contentValues.put("`from_code`", fromCode);
            contentValues.put("`datetime_text`", timeText);
            contentValues.put("`to_lang`", toLang);
            contentValues.put("`to_text`", toText);
            contentValues.put("`to_image_country`", toImage);
            contentValues.put("`to_name_country`", toNameCountry);
            contentValues.put("`to_code`", toCode);
            contentValues.put("`position`", position);
            contentValues.put("`positionfrom`", saveFrom);

            PinDatabase.database.insert("pindb", null, contentValues);
          }
        }
      });

      // Puts the row's source language index into the "to" spinner and its target index into the
      // "from" spinner, saving each old value through setRecentTo and setRecent before it is
      // overwritten. Example: a row with fromIndex 4 and toIndex 9 leaves the to spinner at 4 and
      // the from spinner at 9.
      translateButton.setOnClickListener(new View.OnClickListener() {

        @Override
        public
        void onClick(View v) {
          int temp;
          temp = prefs.getSpinnerValueTo();
          adapter().prefs.setSpinnerValueTo(adapter().items.get(getAdapterPosition())
                                                    .fromIndex);
          prefs.setRecentTo(temp);

          temp = prefs.getSpinnerValueFrom();
          adapter().prefs.setSpinnerValueFrom(adapter().items.get(getAdapterPosition())
                                                      .toIndex);
          prefs.setRecent(temp);

          // Both texts go to MainActivity under fromkey and tokey; FLAG_ACTIVITY_CLEAR_TOP closes
          // any activities above an existing MainActivity in the task.
          Intent intent = new Intent(activity, MainActivity.class);
          intent.putExtra("fromkey", adapter().items.get(getAdapterPosition()).fromText);
          intent.putExtra("tokey", adapter().items.get(getAdapterPosition()).toText);
          intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
          activity.startActivity(intent);
        }
      });

      // TextUtils.isEmpty treats a null translation and an empty one alike, and both get the
      // not-found toast.
      copyLayout.setOnClickListener(new View.OnClickListener() {

        @Override
        public
        void onClick(View v) {
          String text = "";
          if (!TextUtils.isEmpty(adapter().items.get(getAdapterPosition()).toText)) {
            HistoryAdapter adapter = adapter();
            if (adapter.clipboard == null) {
              return;
            }
            text = adapter.items.get(getAdapterPosition()).toText;
            ClipData clip = ClipData.newPlainText("text", text);
            adapter.clipboard.setPrimaryClip(clip);
            text = activity.getString(R.string.copy_text);
          } else {
            text = activity.getString(R.string.copy_text_not_found);
          }
          AppUtils.showToast(activity, text);
        }
      });

      // The chooser opens only when some activity can take ACTION_SEND of plain text; if none can,
      // the tap does nothing.
      shareLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public
        void onClick(View v) {
          if (!TextUtils.isEmpty(adapter().items.get(getAdapterPosition()).toText)) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, adapter().items.get(getAdapterPosition()).toText);
            if (sendIntent.resolveActivity(activity.getPackageManager()) != null) {
              activity.startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.text_share)));
            }
          } else {
            AppUtils.showToast(activity, activity.getString(R.string.text_not_found_share));
          }
        }
      });

      // Speaks the text as shown in userTextTo, trimmed, with the TTS code found in
      // LanguageData.ttsCodes at the item's fromIndex.
      speakLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public
        void onClick(View v) {
          HistoryAdapter adapter = adapter();
          String align = userTextTo.getText().toString().trim();
          adapter.textVoice(align, LanguageData.ttsCodes[adapter().items.get(getAdapterPosition()).fromIndex]);
        }
      });

      cancelLayout.setOnClickListener(new View.OnClickListener() {

        @Override
        public
        void onClick(View v) {
          // A second tap while the row is being removed finds no position, and does nothing.
          if (getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
          }
          // Deletes by the item's database id, not by its list position; an id of -1 leaves both
          // the table and the list unchanged.
          int position = adapter().items.get(getAdapterPosition()).id;
          if (position != -1) {
            StoringDatabase.database.delete("dbstoring", "`id`=" + position, null);
            // The index is kept in removed so the rebind below does not rely on getAdapterPosition
            // after notifyItemRemoved. Example: deleting row 2 of 5 leaves 4 items, and the row
            // that was 3 is rebound as row 2, so its header is checked against row 1.
            int removed = getAdapterPosition();
            adapter().items.remove(getAdapterPosition());
            adapter().notifyItemRemoved(getAdapterPosition());
            // The row that moves up into its place is bound again, for its date header.
            if (removed < adapter().items.size()) {
              adapter().notifyItemChanged(removed);
            }
          }
        }
      });

      menuButton.setOnClickListener(new View.OnClickListener() {

        @Override
        public
        void onClick(View v) {

          // While expanded, a tap hides addMenu and secondLayout, shows minusMenu, and makes
          // liveLayout INVISIBLE so it keeps its space; the next tap restores all four.
          if (expanded) {
            expanded = false;
            addMenu.setVisibility(View.GONE);
            secondLayout.setVisibility(View.GONE);
            minusMenu.setVisibility(View.VISIBLE);
            liveLayout.setVisibility(View.INVISIBLE);

          } else {
            expanded = true;
            addMenu.setVisibility(View.VISIBLE);
            minusMenu.setVisibility(View.GONE);
            secondLayout.setVisibility(View.VISIBLE);
            liveLayout.setVisibility(View.VISIBLE);
          }
        }
      });
    }

    final HistoryAdapter adapter() {
      return HistoryAdapter.this;
    }
  }

  /**
   * An empty language code shows the not-supported toast, and the network check still runs after
   * it. With a network, each call starts a new thread running a TranslateSpeakTask that has this
   * adapter as its Speaker. Any exception here is dropped.
   */
  private
  void textVoice(String str, String str2) {
    try {
      if (str2.equals("")) {
        AppUtils.showToast(activity, activity.getString(R.string.not_support_for_speak));
      }
      if (AppUtils.isNetworkAvailable(activity)) {
        new Thread(new TranslateSpeakTask(this, str, str2)).start();
      } else {
        AppUtils.showToast(activity, activity.getString(R.string.check_net));
      }
    } catch (Exception unused) {
    }
  }
}
