/*
 * Manages a SQLite table of pinned translations and deletes rows from it by id. Each row holds
 * source and target language, text, country image and name, and code, plus a date text and two
 * positions. open() must run first because it sets the static database handle, which every
 * instance shares. It falls back to read-only access when writing fails.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

public class PinDatabase {

	public PinDbHelper helper;
	public static SQLiteDatabase database;

	//#################################################################################
	public PinDatabase(Context context){
		// Version 2; a database at version 1 has its table dropped and recreated on open.
		helper = new PinDbHelper(context, "pindb.db", null, 2);

	}
	//#################################################################################
	public void open(){
		try{
			database = helper.getWritableDatabase();
		}catch(SQLiteException e){
			database = helper.getReadableDatabase();
		}
	}
	/**
	 * Removes the row whose id matches; an unknown id deletes nothing. The id goes in as a bound
	 * argument, not as part of the SQL text.
	 */
	public void deletefavourite(int id){
		database.delete("pindb", "`id`=?", new String[]{String.valueOf(id)});
	}
	//#################################################################################
	public static class PinDbHelper extends SQLiteOpenHelper{

		// Contructor Database
		public PinDbHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			// The factory argument is ignored, and null is passed on.
			super(context, name, null, version);
		}

		// first create table
		@Override
		public void onCreate(SQLiteDatabase db) {
			String query = "create table pindb " +
					"("+
					"`id` INTEGER PRIMARY KEY AUTOINCREMENT, " +
					"`from_lang` TEXT, "+
					"`from_text` TEXT,"+
					"`from_image_country` INTEGER, "+
					"`from_name_country` TEXT, "+
					"`from_code` TEXT, "+
					"`datetime_text` TEXT, "+
					"`to_lang` TEXT, "+
					"`to_text` TEXT,"+
					"`to_image_country` INTEGER, "+
					"`to_name_country` TEXT, "+
					"`to_code` TEXT,"+
					"`position` INTEGER,"+
					"`positionfrom` INTEGER"+
					");";
			db.execSQL(query);
		}

		// Update Database
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			// Upgrade keeps no rows: the table is dropped and rebuilt with the same schema as
			// onCreate.
			String query = "DROP TABLE IF EXISTS pindb";
			db.execSQL(query);

			query = "create table pindb " +
					"("+
					"`id` INTEGER PRIMARY KEY AUTOINCREMENT, " +
					"`from_lang` TEXT, "+
					"`from_text` TEXT,"+
					"`from_image_country` INTEGER, "+
					"`from_name_country` TEXT, "+
					"`from_code` TEXT, "+
					"`datetime_text` TEXT, "+
					"`to_lang` TEXT, "+
					"`to_text` TEXT,"+
					"`to_image_country` INTEGER, "+
					"`to_name_country` TEXT, "+
					"`to_code` TEXT,"+
					"`position` INTEGER,"+
					"`positionfrom` INTEGER"+
					");";
			db.execSQL(query);
		}
	}	

}
