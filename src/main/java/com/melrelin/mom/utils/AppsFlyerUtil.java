package com.melrelin.mom.utils;

import android.content.Context;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

/**
 * AppsFlyer in-app events, named with the SDK's standard event and parameter names.
 */
public class AppsFlyerUtil {

    public static void viewHome(Context context) {
        Map<String, Object> values = new HashMap<>();
        values.put(AFInAppEventParameterName.CONTENT_TYPE, "home");
        AppsFlyerLib.getInstance().trackEvent(context, AFInAppEventType.CONTENT_VIEW, values);
    }

    public static void afCompleteRegistration(Context context, String registrationMethod) {
        Map<String, Object> values = new HashMap<>();
        values.put(AFInAppEventParameterName.REGSITRATION_METHOD, registrationMethod);
        AppsFlyerLib.getInstance().trackEvent(context, AFInAppEventType.COMPLETE_REGISTRATION, values);
    }

    /**
     * success tells whether the search found anything.
     */
    public static void afSearch(Context context, String query, boolean success) {
        Map<String, Object> values = new HashMap<>();
        values.put(AFInAppEventParameterName.SEARCH_STRING, query);
        values.put(AFInAppEventParameterName.SUCCESS, success);
        AppsFlyerLib.getInstance().trackEvent(context, AFInAppEventType.SEARCH, values);
    }

    public static void afAddToCart(Context context, String contentType, String price, String contentId,
                                   String quantity, String currency) {
        Map<String, Object> values = new HashMap<>();
        values.put(AFInAppEventParameterName.CONTENT_TYPE, contentType);
        values.put(AFInAppEventParameterName.PRICE, price);
        values.put(AFInAppEventParameterName.CONTENT_ID, contentId);
        values.put(AFInAppEventParameterName.QUANTITY, quantity);
        values.put(AFInAppEventParameterName.CURRENCY, currency);
        AppsFlyerLib.getInstance().trackEvent(context, AFInAppEventType.ADD_TO_CART, values);
    }
}
