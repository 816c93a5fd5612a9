package com.melrelin.mom.utils

import android.content.pm.PackageInfo
import android.os.Build
import com.melrelin.mom.MyraApplication

/**
 * App and device details sent with every request. The version values come from the installed
 * package; utc_time is read anew on each access, in seconds.
 */
object DeviceInfo {

    private val packageInfo: PackageInfo? by lazy {
        try {
            val context = MyraApplication.getAppContext()
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @JvmStatic
    val app: String
        get() = "com.melrelin.mom"

    @JvmStatic
    val utc_time: String
        get() = (System.currentTimeMillis() / 1000).toString()

    @JvmStatic
    val app_version: String
        get() = packageInfo?.versionName ?: ""

    @Suppress("DEPRECATION")
    @JvmStatic
    val build_number: String
        get() = packageInfo?.versionCode?.toString() ?: ""

    @JvmStatic
    val os_version: String
        get() = Build.VERSION.RELEASE ?: ""

    @JvmStatic
    val device_manufacturer: String
        get() = Build.MANUFACTURER ?: ""

    @JvmStatic
    val device_model: String
        get() = Build.MODEL ?: ""
}
