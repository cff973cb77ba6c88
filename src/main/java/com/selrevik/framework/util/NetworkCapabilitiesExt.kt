/*
 * Shorthand flags for whether a network has Wi-Fi or cellular transport.
 */
package com.selrevik.framework.util

import android.net.NetworkCapabilities

val NetworkCapabilities.wifiActive get() = hasTransport(NetworkCapabilities.TRANSPORT_WIFI)

val NetworkCapabilities.mobileActive get() = hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
