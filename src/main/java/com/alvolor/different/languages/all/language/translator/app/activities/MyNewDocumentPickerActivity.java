/*
 * Builds a three-column grid screen for picking a document from device storage. onCreate sets up
 * the grid and its adapter. It then starts a DocumentSearchTask rooted at the external storage
 * directory, with a DocumentPickerCallback as its listener, and wires the Done button to a
 * DocumentPickerDoneListener. The adapter draws the items list of PhrasePair entries by their
 * first value and marks only the row whose index equals selectedPosition. The activity and adapter
 * keep their state in public fields, so the separate listener classes can read and change the
 * selection and the task.
 */
package com.alvolor.different.languages.all.language.translator.app.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvolor.different.languages.all.language.translator.app.R;
import app.core.listeners.DocumentPickerCallback;
import app.core.listeners.DocumentPickerDoneListener;
import app.core.listeners.DocumentPickerItemClickListener;
import app.alphabets.model.PhrasePair;
import app.core.language.DocumentSearchTask;

import java.io.File;
import java.util.ArrayList;

public class MyNewDocumentPickerActivity extends AppCompatActivity {

    /**
     * Index of the highlighted row; -1 matches no adapter position, so at first no row shows a
     * tick or highlight.
     */
    public int selectedPosition = -1;
    public String selectedName = "";
    public Activity activity;
    /**
     * Kept in a field so onDestroy can detach the listener from the running task.
     */
    public DocumentSearchTask task;
    public DocumentAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_new_document_picker);
        this.activity = this;

        RecyclerView recyclerView = findViewById(R.id.recView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new DocumentAdapter();
        recyclerView.setAdapter(adapter);

        // adapter is assigned above, before the task and its listener are handed this activity, so
        // it is not null when they receive it.
        task = new DocumentSearchTask(activity);
        task.listener = new DocumentPickerCallback(this);
        task.execute(new File[]{Environment.getExternalStorageDirectory()});

        findViewById(R.id.tv_done).setOnClickListener(new DocumentPickerDoneListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the task's listener field so the task stops holding the callback built around
        // this destroyed activity; the null check guards against no task having been created.
        if (task != null) {
            task.listener = null;
        }
    }

    /**
     * This is a raw RecyclerView.Adapter, so onBindViewHolder casts each holder back to
     * DocumentViewHolder; the cast holds because onCreateViewHolder only creates that type.
     */
    public class DocumentAdapter extends RecyclerView.Adapter {
        public final MyNewDocumentPickerActivity activity = MyNewDocumentPickerActivity.this;

        public ArrayList<PhrasePair> items = new ArrayList<>();

        public class DocumentViewHolder extends RecyclerView.ViewHolder {
            public final DocumentAdapter adapter = DocumentAdapter.this;

            public TextView titleView;
            public ImageView tickView;
            public RelativeLayout backgroundLayout;

            public DocumentViewHolder(View itemView) {
                super(itemView);

                this.titleView = (TextView) itemView.findViewById(R.id.tv_f_name);
                this.tickView = (ImageView) itemView.findViewById(R.id.iv_tick);
                this.backgroundLayout = (RelativeLayout) itemView.findViewById(R.id.bg_rel);

                // Each row gets its own click listener holding this holder, from which it can
                // reach the adapter and the activity through the public fields.
                itemView.setOnClickListener(new DocumentPickerItemClickListener(this));
            }

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DocumentViewHolder(LayoutInflater.from(activity).inflate(R.layout.row_files, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            DocumentViewHolder holder1 = (DocumentViewHolder) holder;
            holder1.titleView.setText(items.get(position).first);
            ImageView imageView = holder1.tickView;
            int visibility;
            // Holders are recycled, so visibility is set on every bind. With selectedPosition 2,
            // row 2 shows the tick and background, while a holder reused for row 5 has both hidden
            // again.
            if (selectedPosition != position) {
                visibility = View.GONE;
            } else {
                visibility = View.VISIBLE;
            }

            imageView.setVisibility(visibility);
            holder1.backgroundLayout.setVisibility(visibility);
            // The title colour is set on every bind, whether or not the row is selected.
            holder1.titleView.setTextColor(ContextCompat.getColor(activity, R.color.blackcolor));
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows instead of throwing.
            if (items == null) {
                return 0;
            }
            return items.size();
        }
    }

}
