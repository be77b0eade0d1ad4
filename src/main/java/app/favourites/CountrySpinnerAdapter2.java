/*
 * Fills a spinner with rows that pair a flag image with a name, both taken by position from two
 * parallel arrays. The closed spinner and its dropdown use different layouts but fill the same two
 * views by id. Flags are resource ids loaded through Glide, and a failure while filling a row is
 * swallowed, so the row keeps whatever its layout shows.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.alvolor.different.languages.all.language.translator.app.R;

public class CountrySpinnerAdapter2 extends BaseAdapter {

    public Context context;
    public int flagIds[];
    public String[] names;
    public LayoutInflater inflater;

    public CountrySpinnerAdapter2(Context applicationContext, int[] imageId, String[] Names) {
        this.context = applicationContext;
        this.flagIds = imageId;
        this.names = Names;
        inflater = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        // The count comes from flagIds alone, while names is read at the same position, so names
        // needs at least as many entries.
        return flagIds.length;
    }

    @Override
    public Object getItem(int i) {
        // No item objects are kept, so a selection is known only by its position, which indexes
        // both arrays.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the passed view is never reused. Inflating with
        // a null parent means no parent layout parameters are applied.
        view = inflater.inflate(R.layout.layout_spiner_second, null);
        try {

            ImageView icon = (ImageView) view.findViewById(R.id.image_country_id);
            TextView name = view.findViewById(R.id.text_name_id);
            Glide.with(context).load(flagIds[i]).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(icon);

            name.setText(names[i]);
        } catch (Exception e) {

        }
        return view;
    }

    @Override
    public View getDropDownView(int i, View view, ViewGroup viewGroup) {
        // The dropdown layout differs from the closed view's, but it must hold views with the same
        // two ids.
        view = inflater.inflate(R.layout.layout_spinner, null);
       try
       {
           ImageView icon = view.findViewById(R.id.image_country_id);
           TextView name = view.findViewById(R.id.text_name_id);

           Glide.with(context).load(flagIds[i]).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(icon);

           name.setText(names[i]);
       }catch (Exception e){

       }

        return view;
    }

}
