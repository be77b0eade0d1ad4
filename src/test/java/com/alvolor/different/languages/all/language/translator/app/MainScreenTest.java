/*
 * Robolectric tests that drive MainActivity end to end. They cover the splash hand-off, history,
 * text, voice and conversation translation, language picking and swapping, copy, speech,
 * favourites and back handling. setUp prepares the device, registers a speech recognizer so
 * recognition intents resolve, and builds the activity. Translations go through the service named
 * by the translator.url property and arrive asynchronously, so the tests poll for output. The
 * translate helper types and sends text; the recognize helper answers a recognition request with
 * two phrases and picks the second.
 */
package com.alvolor.different.languages.all.language.translator.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import app.alphabets.model.GridCell;
import app.billing.PrefsManager;
import app.database.FavouritesDatabase;
import app.database.StoringDatabase;
import app.favourites.LanguageFilter;

import com.alvolor.different.languages.all.language.translator.app.activities.HistoryActivity_Hub;
import com.alvolor.different.languages.all.language.translator.app.activities.TranslationFromActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestDevice.prepareHome();
        // Registers a speech recognizer so the recognition intent resolves.
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.activityInfo = new ActivityInfo();
        recognizer.activityInfo.packageName = "com.google.android.googlequicksearchbox";
        recognizer.activityInfo.name = "VoiceSearchActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void translate(String text) throws InterruptedException {
        // Clears the output first, so the wait below sees only the new translation and not an
        // earlier one.
        main.outputText.setText("");
        main.inputEditText.setText(text);
        main.findViewById(R.id.send_layout).performClick();
        // Polls because the translation arrives asynchronously.
        TestDevice.waitFor(() -> main.outputText.getText().length() > 0);
    }

    @Test
    public void startOpensTheHomeScreen() {
        Activity splash = Robolectric.buildActivity(SplashActivity_Hub.class).setup().get();
        // Three seconds covers the 2000 ms splash delay. After it, the ad step opens MainActivity
        // and the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theHistoryEntryOpensHistory() {
        main.findViewById(R.id.history_menu_id).performClick();
        assertEquals(HistoryActivity_Hub.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void textIsTranslatedAndSavedToHistory() throws Exception {
        main.findViewById(R.id.translator_menu_id).performClick();
        // The translator menu shows the translator layout.
        assertEquals(View.VISIBLE, main.findViewById(R.id.layput_translator_id).getVisibility());
        translate("hello");
        assertEquals("hola", main.outputText.getText().toString());
        // Expects exactly one history row holding the source text, the translation and the target
        // code es.
        Cursor rows = StoringDatabase.database.query("dbstoring", new String[]{"`from_text`", "`to_text`", "`to_code`"},
                null, null, null, null, null);
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        assertEquals("hello", rows.getString(0));
        assertEquals("hola", rows.getString(1));
        assertEquals("es", rows.getString(2));
        rows.close();

        // Input of only spaces counts as empty and shows the "write text" toast.
        main.inputEditText.setText("  ");
        main.findViewById(R.id.send_layout).performClick();
        assertEquals("write text", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pickingATargetLanguageTranslatesAgain() throws Exception {
        main.findViewById(R.id.translator_menu_id).performClick();
        translate("good morning");
        // The target-language control starts the language picker for a result.
        main.findViewById(R.id.spin_two_color_id).performClick();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        TranslationFromActivity picker = Robolectric.buildActivity(TranslationFromActivity.class, pick).setup().get();
        ((SearchView) picker.findViewById(R.id.edit_search_lang_id)).setQuery("fren", false);
        RecyclerView list = picker.findViewById(R.id.country_list_recycler_view);
        TestDevice.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Measures and lays out the list by hand, so the RecyclerView creates child views the test
        // can inspect and click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("French", ((TextView) list.getChildAt(0).findViewById(R.id.text_name_id)).getText().toString());
        list.getChildAt(0).performClick();
        assertTrue(picker.isFinishing());

        // Clears the output so the wait below catches the new translation triggered by the
        // returned result.
        main.outputText.setText("");
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        TestDevice.waitFor(() -> main.outputText.getText().length() > 0);
        // With French as the target, "good morning" becomes "bon matin".
        assertEquals("bon matin", main.outputText.getText().toString());
        assertEquals("French", main.toNameText.getText().toString());
    }

    @Test
    public void theSearchLeavesTheShownLanguagesToTheMainThreadAndBackClosesThePicker() {
        TranslationFromActivity picker = Robolectric.buildActivity(TranslationFromActivity.class).setup().get();
        // Keeps a reference to the adapter's list, to check that off-thread filtering neither
        // replaces it nor changes its size.
        ArrayList<GridCell> shown = picker.languageAdapter.items;
        int languages = shown.size();
        // Calls the filter's background step directly; the shown items must stay untouched until
        // results are published on the main thread.
        new LanguageFilter(picker.languageAdapter).performFiltering("fren");
        assertSame(shown, picker.languageAdapter.items);
        assertEquals(languages, shown.size());
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aTranslationThatFailsSaysSo() throws Exception {
        String service = System.getProperty("translator.url");
        // Binding port 0 and then closing the socket yields a local port with nothing listening.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("translator.url", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        }
        try {
            main.findViewById(R.id.translator_menu_id).performClick();
            main.inputEditText.setText("hello");
            main.findViewById(R.id.send_layout).performClick();
            // Waits for the failure toast; the output must stay empty.
            TestDevice.waitFor(() -> "Internet connection problem".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals("Internet connection problem", ShadowToast.getTextOfLatestToast());
            assertEquals("", main.outputText.getText().toString());
        } finally {
            // Restores the service address so later tests reach it.
            System.setProperty("translator.url", service);
        }
    }

    @Test
    public void swapExchangesLanguagesAndTexts() throws Exception {
        main.findViewById(R.id.translator_menu_id).performClick();
        translate("hello");
        // The swap exchanges both the language names and the two texts.
        main.findViewById(R.id.shuffle_language_id).performClick();
        assertEquals("Spanish", main.fromNameText.getText().toString());
        assertEquals("English", main.toNameText.getText().toString());
        assertEquals("hola", main.inputEditText.getText().toString());
        assertEquals("hello", main.outputText.getText().toString());
    }

    @Test
    public void copySpeakAndFavouriteWorkOnTheTranslation() throws Exception {
        // The speech URL main is expected to play for "hola" in Spanish. Registering it with a
        // 1000 ms duration lets ShadowMediaPlayer prepare and start it.
        String speech = "https://translate.google.com/translate_tts?ie=UTF-8&q=hola&tl=es&client=tw-ob";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(speech), new ShadowMediaPlayer.MediaInfo(1000, 0));
        main.findViewById(R.id.translator_menu_id).performClick();
        translate("hello");

        main.findViewById(R.id.copy_id).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hola", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        main.findViewById(R.id.speak1_layout).performClick();
        // Playback starts asynchronously, so the test waits until the player reaches STARTED.
        TestDevice.waitFor(() -> main.player != null && shadowOf(main.player).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(DataSource.toDataSource(speech), shadowOf(main.player).getDataSource());

        // The first tap saves the translation and shows a toast. A second tap adds no row, so the
        // count stays 1; it shows a dialog with the saved source text instead.
        main.findViewById(R.id.favourite_id).performClick();
        assertEquals("Saved to favourites", ShadowToast.getTextOfLatestToast());
        main.findViewById(R.id.favourite_id).performClick();
        assertEquals(1, new FavouritesDatabase(main).getAllFavouritesWthId().size());
        Dialog shown = ShadowDialog.getLatestDialog();
        assertNotNull(shown);
        assertEquals("hello", ((TextView) shown.findViewById(R.id.fav_text_db_id)).getText().toString());
    }

    @Test
    public void backLeavesTheTranslatorAndHomeAsksBeforeExit() {
        main.findViewById(R.id.translator_menu_id).performClick();
        main.onBackPressed();
        // After the looper drains, back from the translator shows the main layout again.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.layput_main_id).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.layput_translator_id).getVisibility());

        // Back on the home layout asks before exiting: No dismisses the dialog and keeps the
        // activity, Yes finishes it.
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.btn_no).performClick();
        assertTrue(!exit.isShowing() && !main.isFinishing());
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertTrue(main.isFinishing());
    }

    /** The device's speech recognizer answers with two phrases; the user picks the second. */
    private void recognize(String first, String second) {
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.getAction());
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(first, second))));
        ListView phrases = ShadowDialog.getLatestDialog().findViewById(R.id.voice_list);
        // Position 1 is the second phrase.
        shadowOf(phrases).performItemClick(1);
    }

    @Test
    public void voicePhraseIsPickedAndTranslated() throws Exception {
        main.findViewById(R.id.voice_translator_menu_id).performClick();
        main.findViewById(R.id.voice_btn_translate_id).performClick();
        recognize("good night", "good morning");
        TestDevice.waitFor(() -> main.outputText.getText().length() > 0);
        // voiceText shows the chosen second phrase, not the first.
        assertEquals("good morning", main.voiceText.getText().toString());
        assertEquals("bueno mañana", main.outputText.getText().toString());
    }

    @Test
    public void conversationTranslatesOneSideToTheOther() throws Exception {
        // Stores target spinner position 26 before conversation mode opens, so the conversation
        // uses it as the target language.
        PrefsManager.getInstance().getEditor().putInt("tospinner", 26).commit();
        main.findViewById(R.id.conversation_translator_menu_id).performClick();
        // Idles so the conversation view loads and its layout becomes visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_load_layout_id).getVisibility());
        main.findViewById(R.id.voice_btn_layout_From_id).performClick();
        recognize("hello", "hello my friend");
        TextView otherSide = main.findViewById(R.id.conversation_two_id);
        // The recognized phrase fills side one, and its translation fills side two.
        TestDevice.waitFor(() -> otherSide.getText().length() > 0);
        assertEquals("hello my friend", ((TextView) main.findViewById(R.id.conversation_one_id)).getText().toString());
        assertEquals("bonjour mon ami", otherSide.getText().toString());
        // Conversation translations go to the same history table, giving one row here.
        Cursor rows = StoringDatabase.database.query("dbstoring", new String[]{"`to_text`"}, null, null, null, null, null);
        assertEquals(1, rows.getCount());
        rows.close();
    }
}
