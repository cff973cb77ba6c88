/*
 * Flattens a recommendation page: blocks holding 2 and 3 items yield 5 items, and a null list adds
 * none.
 */
package com.selrevik.video.bean.netapi.response.home

import com.selrevik.video.bean.netapi.BaseMoreResponse
import com.selrevik.video.bean.parcel.RecommendBlock

class RecommendResponse : BaseMoreResponse<RecommendBlock>() {
    override fun items() = list.orEmpty().flatMap { it.items.orEmpty() }
}
