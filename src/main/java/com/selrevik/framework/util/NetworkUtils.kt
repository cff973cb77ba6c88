/*
 * Reports whether the device has an active connection, or only a Wi-Fi one when wifiOnly is set.
 * It reads network capabilities on API 23 and later, and falls back to the older NetworkInfo check
 * when those give no verdict.
 */
package com.selrevik.framework.util

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.os.Build

object NetworkUtils {

    @SuppressLint("MissingPermission", "WrongConstant")
    fun isNetworkConnected(context: Context, wifiOnly: Boolean): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Wi-Fi returns true whatever wifiOnly says, and mobile returns true only when wifiOnly is
        // false; if neither is active, the code falls through to the legacy check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager.activeNetwork ?: return false
            // A null result or any exception from the capability lookup counts as disconnected.
            val networkCapabilities = try {
                connectivityManager.getNetworkCapabilities(network) ?: return false
            } catch (e: Exception) {
                return false
            }
            if (networkCapabilities.wifiActive) {
                return true
            }
            if (networkCapabilities.mobileActive) {
                return !wifiOnly
            }
        }
        val activeNetwork = connectivityManager.activeNetworkInfo ?: return false
        // In the legacy path, wifiOnly needs both the Wi-Fi type and a connected state.
        return if (wifiOnly) {
            activeNetwork.type == ConnectivityManager.TYPE_WIFI && activeNetwork.isConnected
        } else {
            activeNetwork.isConnected
        }
    }
}
