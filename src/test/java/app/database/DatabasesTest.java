package app.database;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabasesTest {

    @Test
    public void translationSavedToHistoryIsReadBackByTheHistoryQuery() {
        StoringDatabase store = new StoringDatabase(RuntimeEnvironment.getApplication());
        store.open();
        store.insertRecord("English", "hello", 1, "English", "en", "12-12-2026", "Spanish", "hola", 2, "Spanish", "es", 80, 21);

        Cursor cursor = StoringDatabase.database.query(true, "dbstoring",
                new String[]{"`id`", "`from_text`", "`to_text`", "`to_code`", "`position`", "`positionfrom`"},
                null, null, null, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToLast();
        assertEquals("hello", cursor.getString(cursor.getColumnIndex("from_text")));
        assertEquals("hola", cursor.getString(cursor.getColumnIndex("to_text")));
        assertEquals("es", cursor.getString(cursor.getColumnIndex("to_code")));
        assertEquals(80, cursor.getInt(cursor.getColumnIndex("position")));
        assertEquals(21, cursor.getInt(cursor.getColumnIndex("positionfrom")));
        cursor.close();
    }
}
