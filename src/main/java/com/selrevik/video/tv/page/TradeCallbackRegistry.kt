package com.selrevik.video.tv.page

/**
 * Everyone waiting for a purchase's result, by trade code id.
 */
object TradeCallbackRegistry {
    val callbacks = HashMap<String, MutableList<TradeCallback>>()
}
