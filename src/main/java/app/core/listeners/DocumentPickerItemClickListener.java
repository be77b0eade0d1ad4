/*
 * Handles taps on a row of the document picker list. It tracks the single selection in the
 * activity's selectedPosition and selectedName fields, which the done button later reads. Each
 * branch updates both fields together and then notifies the adapter only for rows whose appearance
 * changed.
 */
package app.core.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alvolor.different.languages.all.language.translator.app.activities.MyNewDocumentPickerActivity;

public final class DocumentPickerItemClickListener implements View.OnClickListener {

    public final MyNewDocumentPickerActivity.DocumentAdapter.DocumentViewHolder item;
    public DocumentPickerItemClickListener(MyNewDocumentPickerActivity.DocumentAdapter.DocumentViewHolder documentViewHolder) {
        this.item = documentViewHolder;
    }

    // Toggles the selection; only one document is selected at a time
    public final void onClick(View view) {
        MyNewDocumentPickerActivity.DocumentAdapter.DocumentViewHolder viewHolder = this.item;
        // NO_POSITION means the holder is not bound to an adapter position, for example while a
        // removal is being laid out; such taps are ignored.
        int clickPosition = viewHolder.getPosition();
        if(clickPosition != RecyclerView.NO_POSITION) {
            MyNewDocumentPickerActivity.DocumentAdapter adapter = viewHolder.adapter;
            MyNewDocumentPickerActivity pickerActivity = adapter.activity;
            int pos = pickerActivity.selectedPosition;

            // -1 means nothing was selected, so only the tapped row needs redrawing. For example,
            // tapping row 3 sets selectedPosition to 3 and refreshes row 3.
            if (pos == -1) {
                pickerActivity.selectedName = adapter.items.get(clickPosition).second;
                viewHolder.adapter.activity.selectedPosition = clickPosition;
                MyNewDocumentPickerActivity.DocumentAdapter adapter2 = viewHolder.adapter;
                adapter2.notifyItemChanged(adapter2.activity.selectedPosition);
                return;
            }

            // Tapping the selected row again resets the fields to "" and -1, which the done button
            // treats as no file.
            if(pos == clickPosition) {
                adapter.activity.selectedName = "";
                adapter.activity.selectedPosition = -1;
                viewHolder.adapter.notifyItemChanged(pos);
            } else {
                pickerActivity.selectedName = adapter.items.get(clickPosition).second;
                int previousPosition = adapter.activity.selectedPosition;
                adapter.activity.selectedPosition = clickPosition;
                MyNewDocumentPickerActivity.DocumentAdapter adapter2 = viewHolder.adapter;
                adapter2.notifyItemChanged(previousPosition);
                adapter2.notifyItemChanged(viewHolder.adapter.activity.selectedPosition);
            }
        }
    }

}
