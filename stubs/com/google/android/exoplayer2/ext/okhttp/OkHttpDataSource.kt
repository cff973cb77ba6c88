// Stands in for ExoPlayer's extension-okhttp: DefaultHttpDataSource makes the requests, not the given client.
package com.google.android.exoplayer2.ext.okhttp

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import okhttp3.CacheControl
import okhttp3.Call

object OkHttpDataSource {
    /**
     * Kept but unused here; ExoPlayer's own factory sends every request through this Call.Factory.
     */
    class Factory(val callFactory: Call.Factory) : HttpDataSource.Factory {
        private val http = DefaultHttpDataSource.Factory()
        private var cacheControl: CacheControl? = null

        fun setCacheControl(cacheControl: CacheControl?) = apply { this.cacheControl = cacheControl }

        override fun setDefaultRequestProperties(properties: Map<String, String>) =
            apply { http.setDefaultRequestProperties(properties) }

        override fun createDataSource(): HttpDataSource =
            http.createDataSource().apply { cacheControl?.let { setRequestProperty("Cache-Control", "$it") } }
    }
}
