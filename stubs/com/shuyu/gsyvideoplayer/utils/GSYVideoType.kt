// Stands in for GSYVideoPlayer's utils: GSYVideoType, NetworkUtils and OrientationUtils.
package com.shuyu.gsyvideoplayer.utils

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.net.ConnectivityManager
import android.view.View

object GSYVideoType {
    var mediaCodec = false
    var mediaCodecTexture = false

    fun enableMediaCodec() { mediaCodec = true }
    fun enableMediaCodecTexture() { mediaCodecTexture = true }
}

object NetworkUtils {
    @Suppress("DEPRECATION")
    fun isConnected(context: Context) =
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true
}

class OrientationUtils(private val activity: Activity, val view: View?) {
    /**
     * Only flips the requested orientation and ignores view; GSYVideoPlayer's version also updates
     * the player's full-screen state.
     */
    fun resolveByClick() {
        val landscape = activity.requestedOrientation == SCREEN_ORIENTATION_LANDSCAPE
        activity.requestedOrientation = if (landscape) SCREEN_ORIENTATION_PORTRAIT else SCREEN_ORIENTATION_LANDSCAPE
    }
}
