/*
 * Registered as the document search task's listener and keeps a reference to the picker activity.
 * It adds no methods of its own.
 */
package app.core.listeners;

import com.alvolor.different.languages.all.language.translator.app.activities.MyNewDocumentPickerActivity;

import app.core.language.DocumentSearchTask;

public final class DocumentPickerCallback implements DocumentSearchTask.Listener {

    public final MyNewDocumentPickerActivity activity;
    public DocumentPickerCallback(MyNewDocumentPickerActivity mainActivity) {
        this.activity = mainActivity;
    }
}
