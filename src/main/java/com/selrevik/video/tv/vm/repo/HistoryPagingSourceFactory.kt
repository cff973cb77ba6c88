/*
 * Paging factory for the watch history. Each call builds a new BasePagingSource that reads pages
 * through HistoryRepository's history call.
 */
package com.selrevik.video.tv.vm.repo

import androidx.paging.PagingSource
import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.Series
import com.selrevik.video.tv.vm.BasePagingSource
import com.selrevik.video.tv.vm.PagingOptions

object HistoryPagingSourceFactory : () -> PagingSource<String, Series> {
    /**
     * A new source each time, because Paging cannot reuse a source after it is invalidated.
     */
    override fun invoke(): PagingSource<String, Series> =
        object : BasePagingSource<Series, Series, BaseMoreResponse<Series>>(PagingOptions()) {
            override suspend fun loadResponse(key: String?) = HistoryRepository.api.history(key)
        }
}
