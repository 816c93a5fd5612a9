/*
 * Owns the ordersmanager SQLite database, which holds an orders table with id and text columns.
 * clearOrders deletes every row. A version upgrade drops and recreates the table, losing its rows.
 * SQL errors are swallowed.
 */
package com.melrelin.mom.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class OrdersDbHelper extends SQLiteOpenHelper {

	SQLiteDatabase database;
	public OrdersDbHelper(Context context) {
		super(context, "ordersmanager", null, 1);
	}

	
	public void clearOrders() {
		try {
			// Opening the writable database runs onCreate on first use, so the table exists before
			// the delete.
			database = this.getWritableDatabase();
			database.execSQL("delete from orders");
			database.close();
		} catch (Exception ex) {
		}
	}
	
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			
			String tableQuery = "create table orders (_id INTEGER,orders_col TEXT)";
			db.execSQL(tableQuery);
		} catch (Exception ex) {}
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			db.execSQL("DROP TABLE IF EXISTS orders");
			onCreate(db);
		} catch (Exception ex) {}
	}
}
