/*
 * Stores translation records through insertRecord in a SQLite table. The table has the same source
 * and target columns as the pin table. open() must be called first because it sets the static
 * database handle, which every instance shares. It falls back to read-only access when the
 * database cannot be opened for writing.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

public class StoringDatabase {

	public StoringDbHelper helper;
	public static SQLiteDatabase database;

	public StoringDatabase(Context context){
		// Version 2; moving a database from version 1 runs onUpgrade and drops every stored
		// record.
		helper = new StoringDbHelper(context, "dbstoring.db", null, 2);
	}
	public void open(){
		try{
			database = helper.getWritableDatabase();
		}catch(SQLiteException e){
			database = helper.getReadableDatabase();
		}
	}
	public static class StoringDbHelper extends SQLiteOpenHelper{

		//--- Contructor Database
		public StoringDbHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			// The factory argument is ignored, and null is passed on.
			super(context, name, null, version);

		}
		//--- first create table
		@Override
		public void onCreate(SQLiteDatabase db) {
			String query = "create table dbstoring " +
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

		//--- Update Database
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			// Upgrade keeps no rows: the table is dropped and recreated with the onCreate schema.
			String query = "DROP TABLE IF EXISTS dbstoring";
			db.execSQL(query);

			query = "create table dbstoring " +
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
	/**
	 * Each argument goes into the column of the same name, except that postion goes into position
	 * and datetime into datetime_text. The id is left out, so SQLite assigns the next
	 * auto-increment value.
	 */
	public void insertRecord(String from_lang, String from_text, int from_image_country, String from_name_country, String from_code, String datetime, String to_lang, String to_text, int to_image_country, String to_name_country, String to_code ,int postion, int positionfrom  ){
		ContentValues cv = new ContentValues();

		// Keys keep the backtick quoting used in the schema, which SQLite accepts as identifier
		// quoting.
		cv.put("`from_lang`", from_lang);
		cv.put("`from_text`", from_text);
		cv.put("`from_image_country`", from_image_country);
		cv.put("`from_name_country`", from_name_country);
		cv.put("`from_code`", from_code);
		cv.put("`datetime_text`", datetime);



		cv.put("`to_lang`", to_lang);
		cv.put("`to_text`", to_text);
		cv.put("`to_image_country`", to_image_country);
		cv.put("`to_name_country`", to_name_country);
		cv.put("`to_code`", to_code);


		cv.put("`position`", postion);
		cv.put("`positionfrom`", positionfrom);

		// insert returns the new row id, or -1 on failure, and that value is not passed back to
		// the caller.
		database.insert("dbstoring", null, cv);
	}
}
