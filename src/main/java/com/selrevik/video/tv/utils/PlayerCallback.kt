/*
 * Single-method listener told which player core is now active.
 */
package com.selrevik.video.tv.utils

fun interface PlayerCallback {
    fun onPlayerCoreChanged(useExo: Boolean)
}
