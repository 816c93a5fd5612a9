/*
 * Keeps one text value for the account in a local SQLite table named myaccount. insertAccount
 * replaces whatever is stored, readAccount returns the stored text, and clearAccount empties the
 * table. Each method opens the writable database itself, closes it when it succeeds, and swallows
 * errors.
 */
package com.melrelin.mom.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyAccountDbHelper extends SQLiteOpenHelper {

	SQLiteDatabase database;
	String selectAllQuery = "SELECT  * FROM myaccount";

	public MyAccountDbHelper(Context context) {
		super(context, "myaccountmanager", null, 1);
	}

	public void insertAccount(String myaccount) {
		try {
			// Clearing first leaves at most one row, so readAccount returns exactly this value.
			clearAccount();
			database = this.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("myac_col", myaccount);
			database.insert("myaccount", null, values);
			database.close();
		} catch (Exception ex) {
		}
	}


	
	public void clearAccount() {
		try {
			database = this.getWritableDatabase();
			database.execSQL("delete from myaccount");
			database.close();
		} catch (Exception ex) {
		}
	}
	
	public String readAccount() {
		Cursor cursor = null;
		try {
			database = this.getWritableDatabase();
			cursor = database.rawQuery(selectAllQuery, null);
			String mDetail = "";
			if (cursor.moveToFirst()) {
				do {
					// Rows are joined in cursor order, so a single row returns its text and an
					// empty table returns "". Any error also returns "".
					mDetail = mDetail+cursor.getString(cursor
							.getColumnIndex("myac_col"));

				} while (cursor.moveToNext());
			}
			cursor.close();
			database.close();
			return mDetail;
		} catch (Exception ex) {
			if (cursor != null) {
				cursor.close();
			}
			return "";
		}
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			// _id is a plain INTEGER column, not a primary key, so inserts leave it null.
			String tableQuery = "create table myaccount (_id INTEGER,myac_col TEXT)";
			db.execSQL(tableQuery);
		} catch (Exception ex) {
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			// An upgrade drops the table and everything stored in it, then recreates it empty.
			db.execSQL("DROP TABLE IF EXISTS myaccount");
			onCreate(db);
		} catch (Exception ex) {
		}
	}
}
