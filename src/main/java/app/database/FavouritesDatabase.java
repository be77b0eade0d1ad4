/*
 * Keeps favourite entries in a SQLite table of auto-numbered id, text and position, and reads them
 * back as NumberedEntry objects. open() must run before any query because it sets the static
 * database handle, which every instance shares. When the database cannot be opened for writing,
 * open() falls back to read-only access.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import app.alphabets.model.NumberedEntry;

import java.util.ArrayList;

public class FavouritesDatabase {

	public FavouritesDbHelper helper;
	public static SQLiteDatabase database;

	// -- -- -- Support OPEN DATABASE
	public FavouritesDatabase(Context context){
		// Version 1; raising it runs onUpgrade, which discards all rows.
		helper = new FavouritesDbHelper(context, "dbfavourites.db", null, 1);
	}
	public void open(){
		try{
			database = helper.getWritableDatabase();
		}catch(SQLiteException e){
			database = helper.getReadableDatabase();
		}
	}
	/** Every favourite in table order, as (fav_id, favourite, pos). */
	public ArrayList<NumberedEntry> getAllFavouritesWthId(){
		ArrayList<NumberedEntry> favourites = new ArrayList<>();
		// Column indices 0 to 2 follow this projection order. An empty table gives an empty list.
		Cursor cursor = database.query("dbfavourites", new String[]{"`fav_id`", "`favourite`", "`pos`"}, null, null, null, null, null);
		while (cursor.moveToNext()) {
			favourites.add(new NumberedEntry(cursor.getInt(0), cursor.getString(1), cursor.getInt(2)));
		}
		cursor.close();
		return favourites;
	}
	public static class FavouritesDbHelper extends SQLiteOpenHelper{

		//--- Contructor Database
		public FavouritesDbHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			// The factory argument is ignored, and null is passed on to SQLiteOpenHelper.
			super(context, name, null, version);
		}
		//--- first create table
		@Override
		public void onCreate(SQLiteDatabase db) {
			String query = "create table dbfavourites " +
					"("+
					"`fav_id` INTEGER PRIMARY KEY AUTOINCREMENT, " +
					"`favourite` TEXT,"+
					"`pos` INTEGER"+
					");";
			db.execSQL(query);	
		}

		//--- Update Database
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			// Any version change drops the table and its rows before recreating the same schema.
			String query = "DROP TABLE IF EXISTS dbfavourites";
			db.execSQL(query);

			query = "create table dbfavourites " +
					"("+
					"`fav_id` INTEGER PRIMARY KEY AUTOINCREMENT, " +
					"`favourite` TEXT,"+
					"`pos` INTEGER"+
					");";
			db.execSQL(query);	
		}
	}	
}
