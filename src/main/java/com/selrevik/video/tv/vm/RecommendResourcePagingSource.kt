/*
 * Loads recommendation blocks for one channel through the owning RecommendViewModel's api, passing
 * the paging key, which may be null, straight to the request.
 */
package com.selrevik.video.tv.vm

import com.selrevik.video.bean.netapi.response.home.RecommendResponse
import com.selrevik.video.bean.parcel.RecommendBlock
import com.selrevik.video.bean.parcel.RecommendBlockItem

class RecommendResourcePagingSource(
    val model: RecommendViewModel,
    val channelId: Int,
    options: PagingOptions,
) : BasePagingSource<RecommendBlock, RecommendBlockItem, RecommendResponse>(options) {

    override suspend fun loadResponse(key: String?): RecommendResponse {
        return model.api.recommend(channelId, key)
    }
}
