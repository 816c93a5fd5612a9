/*
 * Owns the orderspremanager SQLite database, which holds an ordpre table with id and text columns.
 * clearPreOrders deletes every row. A version upgrade drops and recreates the table, losing its
 * rows. SQL errors are swallowed.
 */
package com.melrelin.mom.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PreOrdersDbHelper extends SQLiteOpenHelper {

	SQLiteDatabase database;

	public PreOrdersDbHelper(Context context) {
		super(context, "orderspremanager", null, 1);
	}

	
	public void clearPreOrders() {
		try {
			// Opening the writable database runs onCreate on first use, so the table exists before
			// the delete.
			database = this.getWritableDatabase();
			database.execSQL("delete from ordpre");
			database.close();
		} catch (Exception ex) {
		}
	}
	
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		try {			
			String tableQuery = "create table ordpre (_id INTEGER,ordpre_col TEXT)";
			db.execSQL(tableQuery);
		} catch (Exception ex) {}
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			db.execSQL("DROP TABLE IF EXISTS ordpre");
			onCreate(db);
		} catch (Exception ex) {}
	}
}
