/*
 * Generic forward-only PagingSource driven by string keys. Subclasses fetch one response per key.
 * This class turns the response into a page or an error.
 */
package com.selrevik.video.tv.vm

import android.os.Parcelable
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.selrevik.video.bean.netapi.BaseMoreResponse
import java.io.IOException

/**
 * Pages a list the backend serves as BaseMoreResponses, keyed by the key each page gives for the next.
 */
abstract class BasePagingSource<P : Parcelable, V : Parcelable, PR : BaseMoreResponse<P>>(val options: PagingOptions) :
    PagingSource<String, V>() {
    /**
     * The key is null for the first page.
     */
    abstract suspend fun loadResponse(key: String?): PR

    override suspend fun load(params: LoadParams<String>): LoadResult<String, V> = try {
        val response = loadResponse(params.key)
        // An unsuccessful response becomes an IOException, so Paging reports a load error rather
        // than an empty page.
        if (!response.isSucceed) throw IOException("page ${params.key} not served")
        // The next key is passed only when more is true; null ends paging. The previous key is
        // always null.
        @Suppress("UNCHECKED_CAST")
        LoadResult.Page(response.items() as List<V>, null, response.nextKey.takeIf { response.more })
    } catch (e: Exception) {
        LoadResult.Error(e)
    }

    /**
     * With no refresh key, a refresh always starts again from the first page.
     */
    override fun getRefreshKey(state: PagingState<String, V>): String? = null
}
