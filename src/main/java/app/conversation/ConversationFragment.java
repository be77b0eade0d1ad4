/*
 * Runs a two-person spoken conversation. Each side taps its voice layout, the platform speech
 * recognizer returns up to five phrases, and the user picks one from a dialog. An AsyncTask then
 * translates that phrase and shows the result on the other side's text view. The two spinners
 * choose the languages; their positions are stored in PrefsManager and index the parallel arrays
 * of LanguageData. The picked phrase reaches a task through the shared spokenText field, which is
 * set just before the task is built, and each finished translation is also written to the
 * StoringDatabase history opened in onViewCreated.
 */
package app.conversation;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alvolor.different.languages.all.language.translator.app.R;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.billing.PrefsManager;
import appsupport.AppUtils;
import app.core.language.LanguageData;
import app.core.language.TranslationClient;
import app.database.StoringDatabase;
import app.favourites.CountrySpinnerAdapter2;

import java.util.ArrayList;
import java.util.List;

/**
 * Clicks on both voice layouts arrive in onClick, which tells the sides apart by view id. The
 * views, settings and history store below are only assigned in onViewCreated, which is also where
 * the click and spinner listeners are registered.
 */
public class ConversationFragment extends Fragment implements View.OnClickListener

{
    public Spinner fromSpinner;
    public Spinner toSpinner;
    public StoringDatabase historyStore;
    public PrefsManager settings;
    public ImageView toMicIcon;
    public ImageView fromMicIcon;
    public TextView conversationOne;
    public TextView conversationTwo;
    public LinearLayout fromVoiceLayout;
    public LinearLayout toVoiceLayout;
    /**
     * Holds the last phrase picked in a selection dialog. Each task copies it in its field
     * initializer, so it has to be set before the task object is constructed.
     */
    public String spokenText = "";
    public FragmentActivity activity;
    /**
     * The most recent phrase-selection dialog. A list-item click dismisses whatever this field
     * holds when the click happens.
     */
    public AlertDialog dialog;
    /**
     * These request codes tell onActivityResult which side spoke: REQUEST_VOICE_ONE is the from
     * side and REQUEST_VOICE_TWO is the to side. The two values only need to differ.
     */
    private static final int REQUEST_VOICE_ONE = 141;
    private static final int REQUEST_VOICE_TWO = 171;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_conversation, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // If the fragment has no activity here, activity stays null, and the adapters, database,
        // toasts and dialogs below all use it.
        if(getActivity()!=null)
            activity = getActivity();
        settings = PrefsManager.getInstance();

        fromSpinner = (Spinner) view.findViewById(R.id.from_spinner_id);
        toSpinner = (Spinner) view.findViewById(R.id.to_spinner_id);

        // Opened once per view creation; both tasks write to it when they finish.
        historyStore = new StoringDatabase(activity);
        historyStore.open();
        toMicIcon = (ImageView) view.findViewById(R.id.image_speak_two);
        fromMicIcon = (ImageView) view.findViewById(R.id.img_send_id);

        conversationOne = (TextView) view.findViewById(R.id.conversation_one_id);
        conversationTwo = (TextView) view.findViewById(R.id.conversation_two_id);

        fromVoiceLayout = (LinearLayout) view.findViewById(R.id.voice_btn_layout_From_id);
        toVoiceLayout = (LinearLayout) view.findViewById(R.id.voice_btn_layout_To_id);

        toVoiceLayout.setOnClickListener(this);
        fromVoiceLayout.setOnClickListener(this);

        // Flag ids and names are parallel arrays, so one position gives a matching flag, name,
        // language code and voice code.
        CountrySpinnerAdapter2 spinnerAdapter = new CountrySpinnerAdapter2(activity, LanguageData.flagIds, LanguageData.languageNames);

        // Spinner From Adapter
        fromSpinner.setAdapter(spinnerAdapter);
        // Restores the stored from index. It must be a valid position in LanguageData's arrays,
        // because the same index is later used to read voiceCodes.
        fromSpinner.setSelection(settings.getFromSpinner());
        fromSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Writes only when the pick differs from the stored index, so reporting the
                // current selection again neither commits nor changes the icon. The icon is then
                // chosen by re-reading the stored index after the commit. For example, picking
                // position 3 stores 3 and then tests voiceCodes[3]: an empty code gives the
                // not-supported icon, and any other code gives the blue one.
                if (settings.getFromSpinner() != i) {
                    settings.getEditor().putInt("fromspinner", i).commit();
                    if(LanguageData.voiceCodes[settings.getFromSpinner()].equals("")){
                        fromMicIcon.setImageResource(R.drawable.ic_mic_not_support);
                    }else {
                        fromMicIcon.setImageResource(R.drawable.ic_mic_blue);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Sets the from icon for the restored language, since the listener above skips an index
        // that has not changed.
        if(LanguageData.voiceCodes[settings.getFromSpinner()].equals("")){
            fromMicIcon.setImageResource(R.drawable.ic_mic_not_support);
        }else {
            fromMicIcon.setImageResource(R.drawable.ic_mic_blue);
        }


        // Spinner Adapter
        CountrySpinnerAdapter2 spinnerAdapter2 = new CountrySpinnerAdapter2(activity, LanguageData.flagIds, LanguageData.languageNames);
        // Spinner To Adapter
        toSpinner.setAdapter(spinnerAdapter2);
        toSpinner.setSelection(settings.getToSpinner());
        toSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Same rule as the from spinner, but stored under the "tospinner" key and applied
                // to the to icon.
                if (settings.getToSpinner() != i) {
                    settings.getEditor().putInt("tospinner", i).commit();
                    if(LanguageData.voiceCodes[settings.getToSpinner()].equals("")){
                        toMicIcon.setImageResource(R.drawable.ic_mic_not_support);
                    }else {
                        toMicIcon.setImageResource(R.drawable.ic_mic_blue);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Initial to icon for the restored to index, chosen with the same empty-code test.
        if(LanguageData.voiceCodes[settings.getToSpinner()].equals("")){
            toMicIcon.setImageResource(R.drawable.ic_mic_not_support);
        }else {
            toMicIcon.setImageResource(R.drawable.ic_mic_blue);
        }

        if (settings.getTransactionDetails().equals("") && settings.getProductId().equals(""))
        {

        }
    }

    /**
     * Translates the phrase spoken on the from side and shows the result in conversationTwo. As an
     * inner class it reads the fragment's spinners, views and history store directly.
     */
    @SuppressLint("StaticFieldLeak")
    public class TranslateTask extends AsyncTask<Integer, Void, Void> {

        /**
         * Stays null until doInBackground gets through its try block; onPostExecute treats null as
         * the failure signal.
         */
        public String trtxt;
        /** The phrase picked when the task was made; a later pick does not change it. */
        public final String spokenText = ConversationFragment.this.spokenText;
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        public Void doInBackground(Integer... params) {
            // If translate throws, trtxt is never assigned and stays null for this task. The Html
            // call is then skipped: onPostExecute shows the connection message instead.
            String rawResult = "";
            String result = "";

            try

            {
                // params must hold the from index, then the to index; each is used to index
                // LanguageData.languageNames.
                int FROM_SPINNER = params[0];
                int TO_SPINNER = params[1];

                TranslationClient client = new TranslationClient();
                // The to-language code is passed before the from-language code, which is the
                // reverse of SwappedTranslateTask. Codes are looked up by language name, so the
                // names array and the languageCodes map must stay in step.
                rawResult = client.translate(
                        spokenText,
                        LanguageData.languageCodes.get(LanguageData.languageNames[TO_SPINNER]),
                        LanguageData.languageCodes.get(LanguageData.languageNames[FROM_SPINNER])
                );
                // Keeps only the text before the first "+": "hola+mundo" gives "hola". A raw reply
                // of just "+" splits into an empty array, so result stays "" and trtxt becomes ""
                // rather than null.
                String[] words = rawResult.split("\\+");

                if (words.length > 0) {
                    result = words[0];
                }
                trtxt = result;

            }
            catch (Exception e)
            {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            return null;
        }


        @Override
        public void onPostExecute(Void result)
        {
            try
            {
                // A failed request leaves trtxt null: the user is told, and nothing is saved.
                if (trtxt == null)
                {
                    AppUtils.showToast(activity, getString(R.string.internet_problem));
                    return;
                }
                // Html.fromHtml turns markup and entities in the reply into plain text, so "&amp;"
                // becomes "&". The two-argument form with flags 0 exists only from API 24, so
                // older devices use the single-argument form.
                this.trtxt = (Build.VERSION.SDK_INT >= 24) ? Html.fromHtml(this.trtxt, 0).toString() : Html.fromHtml(this.trtxt).toString();
                // Columns go in this order: the from-language fields, the formatted date, the
                // to-language fields, then the to and from positions. The positions are read from
                // the spinners at this moment rather than taken from the indices given to execute,
                // so a spinner changed during the request is what gets stored.
                if (historyStore != null)
                {
                    // Store the spoken text and its translation in the history database
                    historyStore.insertRecord(
                            LanguageData.languageNames[fromSpinner.getSelectedItemPosition()],
                            spokenText,
                            LanguageData.flagIds[fromSpinner.getSelectedItemPosition()],
                            LanguageData.languageNames[fromSpinner.getSelectedItemPosition()],
                            LanguageData.languageCodes.get(LanguageData.languageNames[fromSpinner.getSelectedItemPosition()]),
                            LanguageData.formatDate("dd-MM-yyyy hh:mma"),
                            LanguageData.languageNames[toSpinner.getSelectedItemPosition()],
                            trtxt,
                            LanguageData.flagIds[toSpinner.getSelectedItemPosition()],
                            LanguageData.languageNames[toSpinner.getSelectedItemPosition()],
                            LanguageData.languageCodes.get(LanguageData.languageNames[toSpinner.getSelectedItemPosition()]),
                            toSpinner.getSelectedItemPosition(),
                            fromSpinner.getSelectedItemPosition()
                    );
                }

                // The translation goes on the listener's side; the spoken phrase was already shown
                // in conversationOne when it was picked.
                conversationTwo.setText(trtxt);

            }
            catch (Exception e)
            {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

    }

    /**
     * Mirror of TranslateTask for the to side. It translates the phrase picked after
     * REQUEST_VOICE_TWO and shows the result in conversationOne.
     */
    @SuppressLint("StaticFieldLeak")
    public class SwappedTranslateTask extends AsyncTask<Integer, Void, Void> {

        /**
         * Null until a translation succeeds, with the same meaning as in TranslateTask.
         */
        public String trtxt;
        /** The phrase picked when the task was made; a later pick does not change it. */
        public final String spokenText = ConversationFragment.this.spokenText;
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        public Void doInBackground(Integer... params) {
            String rawResult = "";
            String result = "";
            try

            {
                int FROM_SPINNER = params[0];
                int TO_SPINNER = params[1];

                TranslationClient client = new TranslationClient();
                // Passes the from-language code before the to-language code, even though execute
                // still receives the positions as (from, to).
                rawResult = client.translate(
                        spokenText,
                        LanguageData.languageCodes.get(LanguageData.languageNames[FROM_SPINNER]),
                        LanguageData.languageCodes.get(LanguageData.languageNames[TO_SPINNER])
                );
                // Same first-segment rule as TranslateTask: text after the first "+" is dropped.
                String[] words = rawResult.split("\\+");

                if (words.length > 0) {
                    result = words[0];
                }
                trtxt = result;

            }
            catch (Exception e)
            {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            return null;
        }


        @Override
        public void onPostExecute(Void result)
        {
            try
            {
                // A failed request leaves trtxt null: the user is told, and nothing is saved.
                if (trtxt == null)
                {
                    AppUtils.showToast(activity, getString(R.string.internet_problem));
                    return;
                }
                // Same markup-to-plain-text step as TranslateTask, chosen by API level.
                this.trtxt = (Build.VERSION.SDK_INT >= 24) ? Html.fromHtml(this.trtxt, 0).toString() : Html.fromHtml(this.trtxt).toString();
                // Here the to side is recorded as the spoken language. Its fields come first, the
                // from fields follow the date, and the positions are passed as from and then to.
                if (historyStore != null)
                {
                    // Store the spoken text and its translation in the history database
                    historyStore.insertRecord(
                            LanguageData.languageNames[toSpinner.getSelectedItemPosition()],
                            spokenText,
                            LanguageData.flagIds[toSpinner.getSelectedItemPosition()],
                            LanguageData.languageNames[toSpinner.getSelectedItemPosition()],
                            LanguageData.languageCodes.get(LanguageData.languageNames[toSpinner.getSelectedItemPosition()]),
                            LanguageData.formatDate("dd-MM-yyyy hh:mma"),
                            LanguageData.languageNames[fromSpinner.getSelectedItemPosition()],
                            trtxt,
                            LanguageData.flagIds[fromSpinner.getSelectedItemPosition()],
                            LanguageData.languageNames[fromSpinner.getSelectedItemPosition()],
                            LanguageData.languageCodes.get(LanguageData.languageNames[fromSpinner.getSelectedItemPosition()]),
                            fromSpinner.getSelectedItemPosition(),
                            toSpinner.getSelectedItemPosition()
                    );
                }

                // The result goes on the from side, opposite to the phrase shown in
                // conversationTwo.
                conversationOne.setText(trtxt);


            }
            catch (Exception e)
            {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

    }

    @Override
    public void onClick(View view)
    {
        try
        {
            // Any other view id falls through the switch and does nothing.
            switch (view.getId())

            {
                case R.id.voice_btn_layout_From_id:
                    // Declared in this case but in scope for the whole switch block, which is how
                    // the to case can assign it without declaring it again.
                    String languageCodeForRecognise = "";

                    String fromSpeechCode = LanguageData.voiceCodes[fromSpinner.getSelectedItemPosition()];
                    // An empty voice code stops here with a toast, before any recognizer lookup.
                    if (fromSpeechCode.equals(""))
                    {
                        AppUtils.showToast(activity, getString(R.string.Not_Recognize_Speech_for_this_language));
                        return;
                    }
                    languageCodeForRecognise = fromSpeechCode;

                    // Asks the package manager for any activity that handles
                    // ACTION_RECOGNIZE_SPEECH. If there is none, the user is told and no intent is
                    // sent.
                    PackageManager pm = activity.getPackageManager();
                    List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
                    if (activities.size() == 0)
                    {
                        AppUtils.showToast(activity, getString(R.string.Voice_Recognition_Engine_no_suport));
                        return;
                    }
                    Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, languageCodeForRecognise);
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                    intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speak_now));
                    // Requests up to five alternatives, which become the choices in the selection
                    // dialog.
                    intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);
                    try
                    {
                        // The result comes back to onActivityResult with REQUEST_VOICE_ONE. An
                        // exception while starting the activity is logged rather than shown to the
                        // user.
                        startActivityForResult(intent, REQUEST_VOICE_ONE);
                    }
                    catch (Exception e)
                    {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;

                case R.id.voice_btn_layout_To_id:

                    // The to side follows the same checks, but reads the to spinner's voice code.
                    String toSpeechCode = LanguageData.voiceCodes[toSpinner.getSelectedItemPosition()];
                    if (toSpeechCode.equals(""))
                    {
                        AppUtils.showToast(activity, getString(R.string.Not_Recognize_Speech_for_this_language));
                        return;
                    }
                    languageCodeForRecognise = toSpeechCode;

                    PackageManager pm1 = activity.getPackageManager();
                    List<ResolveInfo> activities1 = pm1.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
                    if (activities1.size() == 0)
                    {
                        AppUtils.showToast(activity, getString(R.string.Voice_Recognition_Engine_no_suport));
                        return;
                    }
                    Intent intent1 = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    intent1.putExtra(RecognizerIntent.EXTRA_LANGUAGE, languageCodeForRecognise);
                    intent1.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                    intent1.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speak_now));
                    intent1.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);
                    try
                    {
                        // Its result returns with REQUEST_VOICE_TWO, which leads to
                        // SwappedTranslateTask.
                        startActivityForResult(intent1, REQUEST_VOICE_TWO);
                    }
                    catch (Exception e)
                    {
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    break;
            }
        }
        catch (Exception e)
        {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }



    @Override
    public void onActivityResult(final int requestCode,
                  final int resultCode,
                  final Intent data)
    {
        try
        {
            // The base class is called first so that the fragment's own result handling still
            // runs.
            super.onActivityResult(requestCode, resultCode, data);
            // Let the user pick one of the recognised phrases, then translate it
            if (requestCode == REQUEST_VOICE_ONE)
            {
                // -1 is Activity.RESULT_OK. A cancelled recognition, or one with no data, opens no
                // dialog.
                if (resultCode == -1 && data != null)
                {
                    final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.activity);
                    final View dialogView = LayoutInflater.from(activity).inflate(R.layout.layout_selection_option, null, false);
                    final ListView listView = (ListView) dialogView.findViewById(R.id.voice_list);
                    // This key is the value of RecognizerIntent.EXTRA_RESULTS and holds the
                    // recognised phrases.
                    final ArrayList<String> results = data.getStringArrayListExtra("android.speech.extra.RESULTS");
                    if (results != null)
                    {
                        listView.setAdapter(new ArrayAdapter(activity, android.R.layout.simple_list_item_1, results));
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                        {
                            @Override
                            public void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long l) {
                                // Order matters here: spokenText is set before the task is built,
                                // because the task copies the field in its initializer.
                                final String str = results.get(i);
                                ConversationFragment.this.spokenText = str;
                                dialog.dismiss();
                                conversationOne.setText(str);

                                // The positions are passed as (from, to), and TranslateTask reads
                                // them in that order.
                                new TranslateTask().execute(fromSpinner.getSelectedItemPosition(), toSpinner.getSelectedItemPosition() );
                            }
                        });
                    }
                    dialogBuilder.setView(dialogView);
                    this.dialog = dialogBuilder.create();
                    // Only a tap outside the dialog is blocked from closing it; the user has to
                    // pick a phrase to continue.
                    this.dialog.setCanceledOnTouchOutside(false);
                    this.dialog.show();
                }
            }

            if(requestCode == REQUEST_VOICE_TWO)
            {
                if (resultCode == -1 && data != null)
                {
                    final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.activity);
                    final View dialogView = LayoutInflater.from(activity).inflate(R.layout.layout_selection_option, null, false);
                    final ListView listView = (ListView) dialogView.findViewById(R.id.voice_list);
                    final ArrayList<String> results = data.getStringArrayListExtra("android.speech.extra.RESULTS");
                    if (results != null)
                    {
                        listView.setAdapter(new ArrayAdapter(activity, android.R.layout.simple_list_item_1, results));
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
                        {
                            @Override
                            public void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long l) {
                                final String str = results.get(i);
                                // Same ordering as the from side: the field is set before
                                // SwappedTranslateTask copies it.
                                ConversationFragment.this.spokenText = str;
                                dialog.dismiss();
                                conversationTwo.setText(str);

                                // Positions are still passed as (from, to); SwappedTranslateTask
                                // reverses the language order itself.
                                new SwappedTranslateTask().execute(fromSpinner.getSelectedItemPosition(), toSpinner.getSelectedItemPosition() );
                            }
                        });
                    }
                    dialogBuilder.setView(dialogView);
                    this.dialog = dialogBuilder.create();
                    this.dialog.setCanceledOnTouchOutside(false);
                    this.dialog.show();
                }
            }

        }
        catch (Exception e) {
            // Failures anywhere in result handling, including building the dialog, are only
            // logged.
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }


}
