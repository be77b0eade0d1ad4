/*
 * Supplies spinner rows that show a country flag and name for one position, taking both from two
 * parallel arrays given at construction. The closed spinner and its drop-down list each inflate
 * their own layout on every call, load the flag through Glide and set the name; only the closed
 * view recolours the text. Errors while filling a row are swallowed, so the row is still returned,
 * possibly blank.
 */
package app.favourites;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.alvolor.different.languages.all.language.translator.app.R;

public class CountrySpinnerAdapter extends BaseAdapter {
    public Context context;
    public int[] flagIds;
    public String[] countryNames;
    public LayoutInflater inflater;

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public int getCount() {
        // The row count follows the flag array alone, so countryNames must be at least as long; a
        // shorter name array makes the missing index throw inside getView's try, which leaves that
        // row with its flag but no name.
        return flagIds.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    public CountrySpinnerAdapter(Context context, int[] flagIds, String[] countryNames) {
        this.context = context;
        this.flagIds = flagIds;
        this.countryNames = countryNames;
        inflater = LayoutInflater.from(context);
    }

    @Override
    @SuppressLint("ViewHolder")
    public View getView(int i, View view, ViewGroup viewGroup) {
        View inflate = inflater.inflate(R.layout.layout_spiner, (ViewGroup) null);
        try {
            ImageView imageView = (ImageView) inflate.findViewById(R.id.image_country_id);
            TextView textView = (TextView) inflate.findViewById(R.id.text_name_id);
            // Flags are cached on disk but kept out of Glide's memory cache.
            Glide.with(context).load(flagIds[i]).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(imageView);
            textView.setText(countryNames[i]);
            textView.setTextColor(ContextCompat.getColor(context, R.color.whitecol));
        } catch (Exception unused) {
        }
        return inflate;
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup viewGroup) {
        View inflate = inflater.inflate(R.layout.layout_spinner, (ViewGroup) null);
        try {
            ImageView imageView = (ImageView) inflate.findViewById(R.id.image_country_id);
            TextView textView = (TextView) inflate.findViewById(R.id.text_name_id);
            Glide.with(context).load(flagIds[i]).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(imageView);
            textView.setText(countryNames[i]);
        } catch (Exception unused) {
        }
        return inflate;
    }
}
