package com.melrelin.mom.data.realm;

import android.content.Context;

import com.melrelin.mom.storage.OrdersDbHelper;
import com.melrelin.mom.storage.PreOrdersDbHelper;

/**
 * The session data kept in the local database: the orders and pre-orders tables. Home clears them
 * before the common data loads again.
 */
public class SharedSessionForRealmDB {

    private static SharedSessionForRealmDB mInstance;
    private final Context mContext;

    private SharedSessionForRealmDB(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized SharedSessionForRealmDB getInstance(Context context) {
        if (mInstance == null)
            mInstance = new SharedSessionForRealmDB(context);
        return mInstance;
    }

    public void clear() {
        new OrdersDbHelper(mContext).clearOrders();
        new PreOrdersDbHelper(mContext).clearPreOrders();
    }
}
