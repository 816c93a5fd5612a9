/*
 * Wraps one SharedPreferences file, "MomUserData", with typed getters and putters keyed by string.
 * It also has a shortcut that reads the stored "user_id".
 */
package com.melrelin.mom.common;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class PrefsUtils {


    public static SharedPreferences.Editor getEditor(Context context) {

        return getPreferences(context).edit();
    }


    public static SharedPreferences getPreferences(Context context) {

        try {
            // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
            return context.getSharedPreferences("MomUserData", 0);
        } catch (Exception e) {
            // getBoolean2, getInt2 and the put methods call straight on this result. A null here
            // therefore surfaces there as a NullPointerException; only getString2 catches it.
            return null;
        }
    }


    public static String getUserId(Context context) {

        // Returns null when no user id has been stored.
        return getString2(context, "user_id", null);
    }

    public static boolean getBoolean2(Context context, String key, boolean defaultValue) {

        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public static int getInt2(Context context, String key, int defaultValue) {


        return getPreferences(context).getInt(key, defaultValue);
    }

    public static String getString2(Context context, String key, String defaultValue) {

        try {
            return getPreferences(context).getString(key, defaultValue);
        } catch (Exception e) {
            // On failure this returns null, not defaultValue.
            return null;
        }
    }

    public static void putBoolean2(Context context, String key, boolean value) {

        // commit() writes synchronously and returns whether the write succeeded; that boolean is
        // dropped here and in the other putters.
        getEditor(context).putBoolean(key, value).commit();
    }

    public static void putInt2(Context context, String key, int value) {

        getEditor(context).putInt(key, value).commit();
    }

    public static void putString2(Context context, String key, String value) {

        getEditor(context).putString(key, value).commit();
    }
}
