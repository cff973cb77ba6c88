/*
 * Single-method listener told whether a purchase ended in success.
 */
package com.selrevik.video.tv.page

fun interface TradeCallback {
    fun onResult(success: Boolean)
}
