package com.melrelin.mom.utils.apiHandling

import android.content.Context
import android.net.ConnectivityManager

/**
 * Whether the device has a connected network right now.
 */
object ConnectivityStatus {

    @Suppress("DEPRECATION")
    @JvmStatic
    fun isConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
