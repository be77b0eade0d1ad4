/*
 * Shows language rows in a RecyclerView and hands back the chosen one. Each row shows a cell's
 * text and three images, and the filter from getFilter replaces the visible items list while the
 * full list stays as given. A tap puts the tapped cell's second value in the result intent and
 * finishes the activity.
 */
package app.favourites;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.alphabets.model.GridCell;
import app.core.language.LanguageData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.alvolor.different.languages.all.language.translator.app.R;

import java.util.ArrayList;

public class LanguageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    public ArrayList<GridCell> items;
    public ArrayList<GridCell> allItems;
    public Activity activity;

    public LanguageListAdapter(Activity activity, ArrayList<GridCell> items) {
        this.activity = activity;
        this.items = items;
        // Both fields start as the same list; filtering later points items at a new list, leaving
        // allItems as the source every query is matched against.
        this.allItems = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LanguageViewHolder(LayoutInflater.from(activity).inflate(R.layout.layout_spin_white, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        LanguageViewHolder viewHolder = (LanguageViewHolder) holder;
        viewHolder.nameText.setText(items.get(position).text);
        // Images are cached on disk but not in memory; first feeds the flag, third the speak
        // button and fourth the voice button.
        Glide.with(activity).load(items.get(position).first).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(viewHolder.flagView);

        Glide.with(activity).load(items.get(position).third).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(viewHolder.speakButton);
        Glide.with(activity).load(items.get(position).fourth).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(viewHolder.voiceButton);
    }


    @Override
    public int getItemCount() {
        // Counts the visible, possibly filtered, list, not allItems.
        return items.size();
    }

    @Override
    public Filter getFilter() {
        // Each call makes a new filter bound to this adapter, so no filter state carries over
        // between calls.
        return new LanguageFilter(this);
    }

    public class LanguageViewHolder extends RecyclerView.ViewHolder {

        public TextView nameText;

        public ImageView flagView;
        public ImageView voiceButton;
        public ImageView speakButton;

        final LanguageListAdapter getOuterAdapter() {
            return LanguageListAdapter.this;
        }

        public LanguageViewHolder(View view) {
            super(view);
            voiceButton = (ImageView) view.findViewById(R.id.voice_id);
            speakButton = (ImageView) view.findViewById(R.id.speak_id);
            nameText = (TextView) view.findViewById(R.id.text_name_id);

            flagView = (ImageView) view.findViewById(R.id.image_country_id);

            // Return the chosen language to the calling activity
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    final String[] names = LanguageData.languageNames;
                    // The adapter position indexes the visible list, so after filtering it
                    // resolves to the cell shown in the tapped row rather than the one at that
                    // index in allItems.
                    intent.putExtra("position", getOuterAdapter().items.get(getAdapterPosition()).second);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }
            });
        }
    }
}
