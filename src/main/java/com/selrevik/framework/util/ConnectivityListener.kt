/*
 * Single-method callback, usable as a lambda, that receives connected and wifi flags.
 */
package com.selrevik.framework.util

fun interface ConnectivityListener {
    fun onConnectivityChanged(connected: Boolean, wifi: Boolean)
}
