/*
 * Robolectric tests for three SQLite helpers. Each helper is opened before use and exposes its
 * open database through a static database field. The tests use that field to insert or read rows
 * directly, then check that the helper's own insert, list and delete methods agree with those raw
 * rows.
 */
package app.database;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;

import app.alphabets.model.NumberedEntry;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabasesTest {

    @Test
    public void translationSavedToHistoryIsReadBackByTheHistoryQuery() {
        // The count of 1 below relies on each Robolectric test starting without rows left by
        // earlier tests.
        StoringDatabase store = new StoringDatabase(RuntimeEnvironment.getApplication());
        store.open();
        // "hello", "hola" and "es" are read back below as from_text, to_text and to_code. The last
        // two arguments, 80 and 21, come back as position and positionfrom.
        store.insertRecord("English", "hello", 1, "English", "en", "12-12-2026", "Spanish", "hola", 2, "Spanish", "es", 80, 21);

        // Column names are quoted with backticks, which SQLite accepts as identifier quotes; the
        // first argument asks for distinct rows.
        Cursor cursor = StoringDatabase.database.query(true, "dbstoring",
                new String[]{"`id`", "`from_text`", "`to_text`", "`to_code`", "`position`", "`positionfrom`"},
                null, null, null, null, null, null);
        assertEquals(1, cursor.getCount());
        // With a single row, moveToLast lands on it.
        cursor.moveToLast();
        assertEquals("hello", cursor.getString(cursor.getColumnIndex("from_text")));
        assertEquals("hola", cursor.getString(cursor.getColumnIndex("to_text")));
        assertEquals("es", cursor.getString(cursor.getColumnIndex("to_code")));
        assertEquals(80, cursor.getInt(cursor.getColumnIndex("position")));
        assertEquals(21, cursor.getInt(cursor.getColumnIndex("positionfrom")));
        cursor.close();
    }

    @Test
    public void favouritesAreListedWithTheirIdsAndLanguage() {
        FavouritesDatabase favourites = new FavouritesDatabase(RuntimeEnvironment.getApplication());
        favourites.open();
        for (String text : new String[]{"good morning", "thank you"}) {
            ContentValues values = new ContentValues();
            // The keys keep the same backtick quoting used for the helper's column names.
            values.put("`favourite`", text);
            values.put("`pos`", 26);
            FavouritesDatabase.database.insert("dbfavourites", null, values);
        }

        // The test expects rows back in insertion order, so index 1 holds the second insert.
        List<NumberedEntry> all = favourites.getAllFavouritesWthId();
        assertEquals(2, all.size());
        assertEquals("thank you", all.get(1).text);
        assertEquals(26, all.get(1).index);
        // Ids are consecutive, so the second row's number is the first's plus one.
        assertEquals(all.get(0).number + 1, all.get(1).number);
    }

    @Test
    public void deletingAPinnedRowRemovesOnlyThatRow() {
        PinDatabase pins = new PinDatabase(RuntimeEnvironment.getApplication());
        pins.open();
        for (String text : new String[]{"one", "two"}) {
            ContentValues values = new ContentValues();
            values.put("`from_text`", text);
            PinDatabase.database.insert("pindb", null, values);
        }

        // Deletes id 1, which the test expects to be the first row inserted into the empty table.
        pins.deletefavourite(1);
        Cursor cursor = PinDatabase.database.query("pindb", new String[]{"`from_text`"}, null, null, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        // Only "two" remains.
        assertEquals("two", cursor.getString(0));
        cursor.close();
    }
}
