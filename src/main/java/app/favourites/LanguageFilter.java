/*
 * Filters the language list by a case-insensitive substring match on each cell's text, computing
 * the matches off the main thread in performFiltering and then swapping them into the adapter's
 * visible items in publishResults. The adapter's full list is only read, so every query is matched
 * against the complete set.
 */
package app.favourites;

import android.widget.Filter;

import app.alphabets.model.GridCell;

import java.util.ArrayList;

public class LanguageFilter extends Filter {
    public final LanguageListAdapter adapter;

    public LanguageFilter(LanguageListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence charSequence) {
        // Lowercasing both sides makes the match case-insensitive: the query "EN" becomes "en" and
        // keeps both "English" and "French".
        String query = charSequence.toString().toLowerCase();
        ArrayList<GridCell> filtered = new ArrayList<>();
        if (query.isEmpty()) {
            final LanguageListAdapter adapter = LanguageFilter.this.adapter;
            filtered.addAll(adapter.allItems);
        } else {
            ArrayList<GridCell> arrayList = new ArrayList<>();
            for (GridCell next : adapter.allItems) {
                if (next.text.toLowerCase().contains(query)) {
                    arrayList.add(next);
                }
            }
            filtered = arrayList;
        }
        FilterResults filterResults = new FilterResults();
        // The adapter's items are not set here, on the worker thread, but only in publishResults on
        // the main thread.
        filterResults.values = filtered;
        return filterResults;
    }

    @Override
    public void publishResults(CharSequence charSequence, FilterResults filterResults) {
        adapter.items = (ArrayList) filterResults.values;
        adapter.notifyDataSetChanged();
    }
}
