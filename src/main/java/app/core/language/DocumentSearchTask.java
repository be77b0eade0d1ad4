/*
 * Walks a directory tree on a background thread and collects files ending in pdf, docx, doc or txt
 * as name and path pairs, with a progress dialog shown meanwhile. When it finishes it dismisses
 * the dialog. If a listener is set, it hands the list to the document picker activity's adapter
 * and refreshes it.
 */
package app.core.language;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import app.alphabets.model.PhrasePair;
import app.core.listeners.DocumentPickerCallback;
import com.alvolor.different.languages.all.language.translator.app.activities.MyNewDocumentPickerActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DocumentSearchTask extends AsyncTask<File, Void, Void> {

    public interface Listener {
    }

    /**
     * Weak, so the task does not keep the activity alive; onPreExecute relies on it still being
     * present.
     */
    public final WeakReference<Activity> activityRef;

    /**
     * Written only in doInBackground and read in onPostExecute, which runs after the background
     * work completes.
     */
    public final ArrayList<PhrasePair> results = new ArrayList<>();

    public ProgressDialog progressDialog;

    public Listener listener;

    public DocumentSearchTask(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(this.activityRef.get());
        progressDialog.setMessage("Please Wait..");
        progressDialog.show();
    }

    @Override
    public Void doInBackground(File... files) {
        // Only the first directory passed to execute is searched.
        collectDocuments(files[0]);
        return null;
    }

    @Override
    public void onPostExecute(Void unused) {
        super.onPostExecute(unused);
        try{
            if(progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        if(this.listener != null){
            MyNewDocumentPickerActivity activity = ((DocumentPickerCallback) this.listener).activity;
            // An empty result leaves the adapter's current items as they are.
            if(results != null && results.size() > 0){
                // Hand the found documents to the picker's adapter and refresh it
                MyNewDocumentPickerActivity.DocumentAdapter adapter = activity.adapter;
                // The adapter gets this list itself rather than a copy.
                adapter.items = results;
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Depth-first recursion. listFiles returns null for unreadable paths, which are skipped.
     * Suffix matching is case-sensitive, so "A.PDF" is not collected.
     */
    public final void collectDocuments(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    collectDocuments(file); // Recursively search in subdirectories
                } else {
                    String fileName = file.getName();
                    if (fileName.endsWith(".pdf") || fileName.endsWith(".docx") || fileName.endsWith(".doc") || fileName.endsWith(".txt")) {
                        PhrasePair pair = new PhrasePair(fileName, file.getAbsolutePath());
                        results.add(pair);
                    }
                }
            }
        }
    }
}
