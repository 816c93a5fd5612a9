/*
 * Reads and writes app settings in the default SharedPreferences. It stores plain strings,
 * booleans and ints under caller keys, and the auth token, help number, delivery Location and User
 * under fixed keys, with the last two stored as Gson JSON. Every setter treats a null, false or 0
 * value as a request to delete the key. Every getter returns a fallback (null, false, 0 or -1)
 * when the key is missing, so a deleted value reads back the same as one never written. Writes use
 * apply(), which updates the in-memory preferences at once and writes to disk in the background.
 */
package com.melrelin.mom.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.melrelin.mom.models.Location;
import com.melrelin.mom.models.User;

public class SharedUtils {

    /**
     * The key names are public and not final, so any code can reassign them and change where
     * values are read and written.
     */
    public static String USER_DATA = "user_data";
    public static String AUTH_TOKEN = "access_token";
    public static String USER_DELIVERY_LOCATION = "user_delivery_location";
    public static String HELP_NUMBER = "help_number";
    public static String IS_INITIAL_FIRST_TIME = "isInitialFirstTime_v2";

    /**
     * The argument order is value, then key.
     */
    public static void saveString(Context context, String string, String key){

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if(string == null) {
            sharedPreferences.edit().remove(key).apply();
        } else {
            sharedPreferences.edit().putString(key,string).apply();
        }
    }

    public static String getString(Context context, String key){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // contains guards against a key that was never saved; a key holding a non-string value
        // would make getString throw ClassCastException.
        if(sharedPreferences.contains(key)){
            return sharedPreferences.getString(key,null);
        }

        return null;
    }

    public static Location getUserSelectedLocation(Context context){

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedPreferences.contains(USER_DELIVERY_LOCATION)) {
            String locationString = sharedPreferences.getString(USER_DELIVERY_LOCATION, null);
            // The stored string is the JSON written by setUserSelectedLocation, and Gson maps it
            // back onto Location's fields.
            return new Gson().fromJson(locationString,Location.class);
        }

        return null;

    }

    public static void setUserSelectedLocation(Context context, Location location){

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if(location == null){
            sharedPreferences.edit().remove(USER_DELIVERY_LOCATION).apply();
        } else {
            // Overwrites any earlier location with the JSON form of this one.
            sharedPreferences.edit().putString(USER_DELIVERY_LOCATION,new Gson().toJson(location)).apply();
        }

    }

    public static User getUser(Context context){

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedPreferences.contains(USER_DATA)) {
            String userString = sharedPreferences.getString(USER_DATA, null);
            return new Gson().fromJson(userString,User.class);
        }

        return null;

    }

    public static void updateUser(Context context, User user){

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if(user == null){
            sharedPreferences.edit().remove(USER_DATA).apply();
        } else {
            sharedPreferences.edit().putString(USER_DATA,new Gson().toJson(user)).apply();
        }

    }

    public static String getToken(Context context){

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedPreferences.contains(AUTH_TOKEN)) {
            return sharedPreferences.getString(AUTH_TOKEN, null);
        }

        return null;

    }

    public static void updateToken(Context context, String token){

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if(token == null){
            sharedPreferences.edit().remove(AUTH_TOKEN).apply();
        } else {
            sharedPreferences.edit().putString(AUTH_TOKEN,token).apply();
        }

    }

    public static boolean getBoolean(Context context, String key){

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if(sharedPreferences.contains(key)){
            return sharedPreferences.getBoolean(key,false);
        }

        return false;
    }

    public static void saveBoolean(Context context, boolean value, String key){

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Storing false removes the key, so getBoolean returns false both for saved-false keys and
        // for keys never saved.
        if(!value) {
            sharedPreferences.edit().remove(key).apply();
        } else {
            sharedPreferences.edit().putBoolean(key,value).apply();
        }

    }

    public static void saveInt(Context context, int value, String key){

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Storing 0 removes the key, and getInt then returns 0 again.
        if(value == 0) {
            sharedPreferences.edit().remove(key).apply();
        } else {
            sharedPreferences.edit().putInt(key,value).apply();
        }

    }

    public static int getInt(Context context, String key){
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if(sharedPreferences.contains(key)){
            return sharedPreferences.getInt(key,0);
        }

        return 0;
    }

    public static void saveOrderCount(Context context, int value) {
        // Because saveInt drops 0, saving an order count of 0 removes "order_count", and
        // getOrderCount then returns -1, not 0. Any other value, such as 3, reads back as 3.
        saveInt(context, value, "order_count");
    }

    public static int getOrderCount(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if(sharedPreferences.contains("order_count")){
            // -1 marks a count that was never saved or was saved as 0.
            return sharedPreferences.getInt("order_count",-1);
        }

        return -1;
    }

    public static void updateHelpNumber(Context context, String helpNumber){

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if(helpNumber == null){
            sharedPreferences.edit().remove(HELP_NUMBER).apply();
        } else {
            sharedPreferences.edit().putString(HELP_NUMBER,helpNumber).apply();
        }

    }

    public static String getHelpNumber(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (sharedPreferences.contains(HELP_NUMBER)) {
            return sharedPreferences.getString(HELP_NUMBER, null);
        }

        return null;

    }


}
