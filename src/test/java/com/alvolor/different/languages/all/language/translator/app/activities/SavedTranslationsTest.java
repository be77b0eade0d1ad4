/*
 * Tests the history, pinned and favourites screens against rows placed directly into their SQLite
 * databases. Helpers seed rows the way the app stores them, lay out a RecyclerView so its rows
 * exist as children, read a row's text, and count a table through the static database handle that
 * each database class sets in open(). Each test builds a screen, clicks row and toolbar controls,
 * and checks both the list and the table. It also checks toasts, dialogs, and the intent and
 * spinner preferences sent back to MainActivity.
 */
package com.alvolor.different.languages.all.language.translator.app.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.PrefsManager;
import app.core.language.LanguageData;
import app.database.FavouritesDatabase;
import app.database.PinDatabase;
import app.database.StoringDatabase;
import app.favourites.HistoryAdapter;

import com.alvolor.different.languages.all.language.translator.app.MainActivity;
import com.alvolor.different.languages.all.language.translator.app.R;
import com.alvolor.different.languages.all.language.translator.app.TestDevice;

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

@RunWith(RobolectricTestRunner.class)
public class SavedTranslationsTest {

    @Before
    public void freshPreferences() {
        // PrefsManager is a static singleton. Clearing it means the spinner assertions read only
        // values set during the current test.
        PrefsManager.instance = null;
    }

    /** Two translations saved the way the home screen saves them, "hello" first. */
    private static void saveTwoTranslations() {
        // Arguments are the source's language, text, flag, name and code, then the date, then the
        // target's, then the target and source spinner positions. Here the positions are 87 for
        // Spanish, 26 for French and 21 for English.
        StoringDatabase history = new StoringDatabase(RuntimeEnvironment.getApplication());
        history.open();
        String now = LanguageData.formatDate("dd-MM-yyyy hh:mma");
        history.insertRecord("English", "hello", LanguageData.flagIds[21], "English", "en", now, "Spanish", "hola",
                LanguageData.flagIds[87], "Spanish", "es", 87, 21);
        history.insertRecord("English", "thanks", LanguageData.flagIds[21], "English", "en", now, "French", "merci",
                LanguageData.flagIds[26], "French", "fr", 26, 21);
    }

    /** Texts pinned today, the first one first. */
    private static void pin(String... texts) {
        // open() sets PinDatabase.database, and the inserts below use that handle directly.
        new PinDatabase(RuntimeEnvironment.getApplication()).open();
        for (String text : texts) {
            ContentValues row = new ContentValues();
            row.put("`from_text`", text);
            // Uses the same date format as history rows, so each pin is dated today.
            row.put("`datetime_text`", LanguageData.formatDate("dd-MM-yyyy hh:mma"));
            PinDatabase.database.insert("pindb", null, row);
        }
    }

    private static RecyclerView list(View screen, int id) {
        RecyclerView list = screen.findViewById(id);
        list.measure(0, 0);
        // Laying out to a height of 5000 makes the RecyclerView bind every row as a child, so
        // getChildAt reaches all of them.
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int count(SQLiteDatabase database, String table) {
        // The table name is a test constant concatenated into the query.
        Cursor cursor = database.rawQuery("select count(*) from " + table, null);
        cursor.moveToFirst();
        int rows = cursor.getInt(0);
        cursor.close();
        return rows;
    }

    @Test
    public void historyListsNewestFirstUnderTodayWithAnAdRowWhenUnpaid() {
        saveTwoTranslations();
        HistoryActivity_Hub history = Robolectric.buildActivity(HistoryActivity_Hub.class).setup().get();
        RecyclerView rows = list(history.getWindow().getDecorView(), R.id.histry_recycler_id);
        // Three items for two saved rows, because the ad row between them counts as an item.
        assertEquals(3, rows.getAdapter().getItemCount());
        // "thanks" was inserted last and comes first, because the list is ordered newest first.
        assertEquals("thanks", text(rows.getChildAt(0), R.id.user_text_from_id));
        assertEquals("merci", text(rows.getChildAt(0), R.id.user_text_to_id));
        assertEquals("Today", text(rows.getChildAt(0), R.id.dateText));
        assertNotNull(rows.getChildAt(1).findViewById(R.id.adFrame));
        assertEquals("hello", text(rows.getChildAt(2), R.id.user_text_from_id));
    }

    @Test
    public void historyRowsAreDeletedPinnedAndTranslatedAgain() {
        saveTwoTranslations();
        HistoryActivity_Hub history = Robolectric.buildActivity(HistoryActivity_Hub.class).setup().get();
        RecyclerView rows = list(history.getWindow().getDecorView(), R.id.histry_recycler_id);
        // Child 2 is "hello", because child 1 is the ad row.
        rows.getChildAt(2).findViewById(R.id.pin_id).performClick();
        assertEquals("Pinned", ShadowToast.getTextOfLatestToast());
        assertEquals(1, count(PinDatabase.database, "pindb"));

        // Deleting "thanks" leaves the ad row and "hello" in the adapter, but only one row in the
        // table.
        rows.getChildAt(0).findViewById(R.id.live_cancel_id).performClick();
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(1, count(StoringDatabase.database, "dbstoring"));

        // Laid out again so the children reflect the list after the deletion. "hello" is now child
        // 1.
        rows = list(history.getWindow().getDecorView(), R.id.histry_recycler_id);
        rows.getChildAt(1).findViewById(R.id.translate_id).performClick();
        Intent home = shadowOf(history).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("hello", home.getStringExtra("fromkey"));
        assertEquals("hola", home.getStringExtra("tokey"));
        // Translating again restores the row's stored spinner positions: 21 as the source and 87
        // as the target.
        assertEquals(21, PrefsManager.getInstance().getSpinnerValueFrom());
        assertEquals(87, PrefsManager.getInstance().getSpinnerValueTo());

        PinActivity_hub pinned = Robolectric.buildActivity(PinActivity_hub.class).setup().get();
        RecyclerView pins = list(pinned.getWindow().getDecorView(), R.id.histry_recycler_id);
        assertEquals("hello", text(pins.getChildAt(0), R.id.user_text_from_id));
        pins.getChildAt(0).findViewById(R.id.live_cancel_id).performClick();
        assertEquals(0, pins.getAdapter().getItemCount());
        assertEquals(0, count(PinDatabase.database, "pindb"));
    }

    @Test
    public void aHistoryRowsMenuButtonStaysAndOpensItsActions() {
        saveTwoTranslations();
        HistoryActivity_Hub history = Robolectric.buildActivity(HistoryActivity_Hub.class).setup().get();
        View row = list(history.getWindow().getDecorView(), R.id.histry_recycler_id).getChildAt(0);
        View menu = row.findViewById(R.id.btn_menu_id);
        // The menu button is clicked twice. After each click the button must still be shown, and
        // the row's live_id group must be visible at the end.
        menu.performClick();
        assertTrue(menu.isShown());
        menu.performClick();
        assertTrue(menu.isShown());
        assertTrue(row.findViewById(R.id.live_id).isShown());
    }

    @Test
    public void aHistoryRowIsSpokenWithAllOfItsTextEncoded() throws InterruptedException {
        // The expected URL has the French text fully percent-encoded. The space becomes %20 and &
        // becomes %26, so the & cannot split the query.
        String speech = "https://translate.google.com/translate_tts?ie=UTF-8&q=toi%20%26%20moi&tl=fr&client=tw-ob";
        // Robolectric's MediaPlayer prepares only sources it has media info for. This one is 1000
        // ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(speech), new ShadowMediaPlayer.MediaInfo(1000, 0));
        TestDevice.online();
        StoringDatabase history = new StoringDatabase(RuntimeEnvironment.getApplication());
        history.open();
        history.insertRecord("English", "you and me", LanguageData.flagIds[21], "English", "en",
                LanguageData.formatDate("dd-MM-yyyy hh:mma"), "French", "toi & moi", LanguageData.flagIds[26], "French", "fr", 26, 21);
        HistoryActivity_Hub screen = Robolectric.buildActivity(HistoryActivity_Hub.class).setup().get();
        RecyclerView rows = list(screen.getWindow().getDecorView(), R.id.histry_recycler_id);
        rows.getChildAt(0).findViewById(R.id.live_speak_id).performClick();
        HistoryAdapter adapter = (HistoryAdapter) rows.getAdapter();
        // The player is created and started in the background, so the wait polls until the player
        // exists and has reached STARTED.
        TestDevice.waitFor(() -> adapter.player != null && shadowOf(adapter.player).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(DataSource.toDataSource(speech), shadowOf(adapter.player).getDataSource());
    }

    @Test
    public void aPinnedRowTappedTwiceIsDeletedOnce() {
        // pin() inserts the texts in order, so "hello" is child 0.
        pin("hello", "thanks");
        PinActivity_hub pinned = Robolectric.buildActivity(PinActivity_hub.class).setup().get();
        RecyclerView rows = list(pinned.getWindow().getDecorView(), R.id.histry_recycler_id);
        View delete = rows.getChildAt(0).findViewById(R.id.live_cancel_id);
        // The same view clicked twice must delete exactly one row, and not also the row that moves
        // into its place.
        delete.performClick();
        delete.performClick();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(1, count(PinDatabase.database, "pindb"));
    }

    @Test
    public void clearAllAsksFirstAndAnEmptyHistorySaysSo() {
        saveTwoTranslations();
        HistoryActivity_Hub history = Robolectric.buildActivity(HistoryActivity_Hub.class).setup().get();
        history.findViewById(R.id.history_id).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // Answering no keeps both rows.
        ask.findViewById(R.id.trans_btn_no).performClick();
        assertEquals(2, count(StoringDatabase.database, "dbstoring"));
        history.findViewById(R.id.history_id).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.trans_btn_yes).performClick();
        assertEquals(0, count(StoringDatabase.database, "dbstoring"));
        assertEquals(View.VISIBLE, history.findViewById(R.id.his_empty_id).getVisibility());

        // A new screen over the emptied table answers the clear button with a toast.
        HistoryActivity_Hub empty = Robolectric.buildActivity(HistoryActivity_Hub.class).setup().get();
        empty.findViewById(R.id.history_id).performClick();
        assertEquals("History is empty", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pinnedRowsAreClearedAfterAsking() {
        pin("hello");
        PinActivity_hub pinned = Robolectric.buildActivity(PinActivity_hub.class).setup().get();
        pinned.findViewById(R.id.history_id).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.trans_btn_yes).performClick();
        assertEquals(0, count(PinDatabase.database, "pindb"));
        assertEquals(View.VISIBLE, pinned.findViewById(R.id.his_empty_id).getVisibility());
    }

    @Test
    public void favouritesAreListedTranslatedDeletedAndCleared() {
        FavouritesDatabase favourites = new FavouritesDatabase(RuntimeEnvironment.getApplication());
        favourites.open();
        // Both favourites carry spinner position 26, and translating one restores that position as
        // the source language.
        for (String text : new String[]{"good night", "thanks"}) {
            ContentValues values = new ContentValues();
            values.put("`favourite`", text);
            values.put("`pos`", 26);
            FavouritesDatabase.database.insert("dbfavourites", null, values);
        }
        FavouritesActivity_Hub screen = Robolectric.buildActivity(FavouritesActivity_Hub.class).setup().get();
        RecyclerView rows = list(screen.getWindow().getDecorView(), R.id.sentence_recycler_id);
        assertEquals("good night", text(rows.getChildAt(0), R.id.fav_text_id));

        rows.getChildAt(0).findViewById(R.id.translate_id_fav).performClick();
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals("good night", home.getStringExtra("fromkey"));
        assertEquals(26, PrefsManager.getInstance().getSpinnerValueFrom());

        // Child 1 is "thanks". Deleting it leaves one row in the table.
        rows.getChildAt(1).findViewById(R.id.option_cancel_id).performClick();
        assertEquals(1, count(FavouritesDatabase.database, "dbfavourites"));

        screen.findViewById(R.id.fav_del_id).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.trans_btn_yes).performClick();
        assertEquals(0, count(FavouritesDatabase.database, "dbfavourites"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.his_empty_id).getVisibility());
    }
}
