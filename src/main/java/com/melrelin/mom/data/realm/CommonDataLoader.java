package com.melrelin.mom.data.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.melrelin.mom.models.HelpOrdersConfigResponse;
import com.melrelin.mom.utils.AppConfigration.MyraConfig;
import com.melrelin.mom.utils.MyraLoadPropertiesManager;
import com.melrelin.mom.utils.SharedUtils;

/**
 * Loads the data every screen shares once Home starts: the load properties, first from the bundled
 * asset and then from the config service, and the support number of the help config, which the
 * account's call rows dial.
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
        MyraConfig.getInstance().getConfigValueString(MyraConfig.CONFIG_PAST_ORDER_HELP, result -> {
            if (result != null)
                SharedUtils.updateHelpNumber(mContext, new Gson().fromJson(result, HelpOrdersConfigResponse.class).mPhoneNumber);
        });
    }
}
