/*
 * Answers whether the device's active network is connected at the moment of the call.
 */
package com.dalvilix.cloudconfig.oppo

import android.content.Context
import android.net.ConnectivityManager

/**
 * Tells whether the device has a network connection.
 */
class NetworkMonitor(private val context: Context) {

    @Suppress("DEPRECATION")
    fun isConnected(): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, ?. gives null, which is not equal to true, so the answer is
        // false.
        return manager.activeNetworkInfo?.isConnected == true
    }
}
