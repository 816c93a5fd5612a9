/*
 * Holds app-wide mutable static values: the current activity, a default error message, debug and
 * active flags, the package name and link identifiers. None are final, so any code may reassign
 * them.
 */
package com.melrelin.mom.common;

import android.app.Activity;

public abstract class AppConstants {



    public static Activity currentActivity;

    public static String errorMessage = "Something went wrong, please try later";
    public static boolean isDebugEnabled = true;

    public static boolean isActive;


    public static String appPackageName = "com.example.customer";
    public static String deepLinkUrl = "https://migration.onelink.example/YOUR_ONELINK_ID/YOUR_LINK_ID";
    public static String branchId = "YOUR_ONELINK_ID";

}
