/*
 * Loads remote images into ImageViews. The image is fetched over the shared OkHttp client on the
 * io dispatcher, and the result is set on the main dispatcher.
 */
package com.selrevik.video.tv.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import app.network.ApiClient
import dispatch.AppDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request

object ImageLoader {
    /**
     * Downloads the image off the main thread and shows it scaled to width x height.
     */
    fun load(view: ImageView, url: String?, width: Int, height: Int) {
        // A null or empty url leaves the view exactly as it was.
        if (url.isNullOrEmpty()) return
        // Each call starts its own coroutine scope, which is not tied to the view's lifecycle.
        CoroutineScope(AppDispatchers.main).launch {
            val bitmap = withContext(AppDispatchers.io) {
                // A failed request, a missing body or an undecodable stream all give null.
                runCatching {
                    ApiClient.okHttpClient.newCall(Request.Builder().url(url).build()).execute()
                        .use { BitmapFactory.decodeStream(it.body!!.byteStream()) }
                }.getOrNull()
            }
            // The image is scaled to exactly width by height without keeping its aspect ratio, so
            // a 400x300 image drawn at 200x200 is stretched.
            bitmap?.let { view.setImageBitmap(Bitmap.createScaledBitmap(it, width, height, true)) }
        }
    }
}
