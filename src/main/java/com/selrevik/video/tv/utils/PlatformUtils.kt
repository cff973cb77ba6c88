/*
 * Answers whether the device is a TV by asking AppConfig.
 */
package com.selrevik.video.tv.utils

object PlatformUtils {
    fun isTv() = AppConfig.isTvMode()
}
