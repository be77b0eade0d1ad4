/*
 * Handles the picker's done button: it returns the selected file path to the caller, or shows a
 * toast when nothing is selected.
 */
package app.core.listeners;

import android.content.Intent;
import android.view.View;

import appsupport.AppUtils;

import com.alvolor.different.languages.all.language.translator.app.activities.MyNewDocumentPickerActivity;

public final class DocumentPickerDoneListener implements View.OnClickListener {
    public final MyNewDocumentPickerActivity activity;
    public DocumentPickerDoneListener(MyNewDocumentPickerActivity documentPickerActivity) {
        this.activity = documentPickerActivity;
    }

    public final void onClick(View view) {
        MyNewDocumentPickerActivity activity = this.activity;
        // An empty name means there is no selection, the state the item click listener resets to
        // when the chosen row is tapped again.
        if(!activity.selectedName.equals("")) {
            Intent intent = new Intent();
            intent.putExtra("myPath", activity.selectedName);
            // -1 is Activity.RESULT_OK; the caller reads the path from the "myPath" extra.
            activity.setResult(-1, intent);
            activity.finish();
        } else {
            AppUtils.showToast(activity.activity, "No File Selected");
        }
    }
}
