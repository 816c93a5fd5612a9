package com.melrelin.mom.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Names the kind of network the device is on, for analytics: WIFI, MOBILE, OTHER or NONE.
 */
object NetworkUtils {

    @JvmStatic
    fun getNetworkTypeString(context: Context?): String {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return "NONE"
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return "NONE"
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "MOBILE"
            else -> "OTHER"
        }
    }
}
