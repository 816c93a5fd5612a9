package com.melrelin.mom.utils.AppConfigration;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.melrelin.mom.MyraApplication;
import com.melrelin.mom.utils.CommonMethods;

import java.util.HashMap;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Config property documents by key, from the backend's properties route. A document arrives as
 * {"value": <document>, "cache_duration": <seconds>}; the value is kept per key for that long (for
 * the whole session when no duration is given). Listeners always get the result later on the main
 * thread, never from inside the call. When the backend fails, a key with a bundled asset gets the
 * asset and any other key gets null.
 */
public class MyraConfig {

    public static final String CONFIG_LOAD_PROPOERTIES = "load_properties";
    public static final String CONFIG_ORDERED_DELIVERY_BUCKETS = "ordered_delivery_buckets";
    public static final String CONFIG_CHECKOUT_PROPERTIES = "checkout_properties";
    public static final String CONFIG_MYRA_OFFERS_ON_CHECKOUT_PROMOTIONS = "offers_on_checkout_promotions";
    public static final String CONFIG_MYRA_DOCTOR_CONSULTATION_STEPS = "doctor_consultation_steps";
    public static final String CONFIG_CUSTOMER_CANCEL_REASONS = "customer_cancel_reasons";
    public static final String CONFIG_CUSTOMER_RETURN_REASONS = "customer_return_reasons";
    public static final String CONFIG_CURRENT_ORDER_HELP = "current_order_help";
    public static final String CONFIG_PAST_ORDER_HELP = "past_order_help";
    public static final String CONFIG_CURRENT_ORDER_HELP_V4 = "current_order_help_v4";
    public static final String CONFIG_PAST_ORDER_HELP_V2 = "past_order_help_v2";
    public static final String CONFIG_APP_TICKET_CREATION = "app_ticket_creation";
    public static final String CONFIG_DELIVERY_TYPE_RESPONSE_EXPRESS = "delivery_type_response_express";
    public static final String CONFIG_DELIVERY_TYPE_RESPONSE_MAIL_ORDER = "delivery_type_response_mail_order";
    public static final String CONFIG_DELIVERY_TYPE_RESPONSE_NEXT_DAY = "delivery_type_response_next_day";

    private static MyraConfig mInstance;

    private final HashMap<String, String> mValues = new HashMap<>();
    private final HashMap<String, Long> mExpiryTimes = new HashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized MyraConfig getInstance() {
        if (mInstance == null)
            mInstance = new MyraConfig();
        return mInstance;
    }

    public void getConfigValueString(final String key, final PropertyListener listener) {
        final String cached = getCachedValue(key);
        if (cached != null) {
            mHandler.post(() -> listener.onResult(cached));
            return;
        }
        MyraApplication.getInstance().getMyraApi().getConfigProperty(key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HashMap<String, JsonElement>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HashMap<String, JsonElement> response) {
                        JsonElement value = response.get("value");
                        if (value == null || value.isJsonNull()) {
                            listener.onResult(getBundledValue(key));
                            return;
                        }
                        // A document stored as a JSON string is handed over as its text.
                        String json = value.isJsonPrimitive() ? value.getAsString() : value.toString();
                        JsonElement duration = response.get("cache_duration");
                        long seconds = duration != null && duration.isJsonPrimitive() ? duration.getAsLong() : 0;
                        putValue(key, json, seconds);
                        listener.onResult(json);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        listener.onResult(getBundledValue(key));
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private synchronized String getCachedValue(String key) {
        Long expiry = mExpiryTimes.get(key);
        if (expiry != null && expiry < System.currentTimeMillis()) {
            mValues.remove(key);
            mExpiryTimes.remove(key);
        }
        return mValues.get(key);
    }

    private synchronized void putValue(String key, String json, long cacheSeconds) {
        mValues.put(key, json);
        if (cacheSeconds > 0)
            mExpiryTimes.put(key, System.currentTimeMillis() + cacheSeconds * 1000);
        else
            mExpiryTimes.remove(key);
    }

    /**
     * Only the load properties ship with the app, as json/load_properties.json.
     */
    private String getBundledValue(String key) {
        if (!CONFIG_LOAD_PROPOERTIES.equals(key))
            return null;
        try {
            return CommonMethods.loadJSONFromAsset(MyraApplication.getAppContext(), "json/load_properties.json");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
