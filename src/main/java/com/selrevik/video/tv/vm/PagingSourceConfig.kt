/*
 * Bundles what a paged list needs: a factory that creates a fresh BasePagingSource, the page size,
 * and an optional RemoteMediator keyed by String.
 */
package com.selrevik.video.tv.vm

import android.os.Parcelable
import androidx.paging.ExperimentalPagingApi
import androidx.paging.RemoteMediator
import com.selrevik.video.bean.netapi.BaseMoreResponse

@ExperimentalPagingApi
class PagingSourceConfig<P : Parcelable, V : Parcelable, PR : BaseMoreResponse<P>>(
    val pagingSourceFactory: () -> BasePagingSource<P, V, PR>,
    val pageSize: Int,
    val remoteMediator: RemoteMediator<String, V>?
)
