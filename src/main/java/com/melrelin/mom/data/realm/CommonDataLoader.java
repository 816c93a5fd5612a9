package com.melrelin.mom.data.realm;

import android.content.Context;

import com.melrelin.mom.utils.MyraLoadPropertiesManager;

/**
 * Loads the data every screen shares once Home starts: the load properties, first from the bundled
 * asset and then from the config service.
 */
public class CommonDataLoader {

    private static CommonDataLoader mInstance;
    private final Context mContext;

    private CommonDataLoader(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized CommonDataLoader getInstance(Context context) {
        if (mInstance == null)
            mInstance = new CommonDataLoader(context);
        return mInstance;
    }

    public void load() {
        MyraLoadPropertiesManager.Companion.getInstance().initLoadProperties(mContext);
    }
}
