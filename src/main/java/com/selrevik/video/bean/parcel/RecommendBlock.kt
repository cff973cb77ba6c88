/*
 * A recommendation block and its items, both parcelled as JSON through JsonParcelable.
 */
package com.selrevik.video.bean.parcel

class RecommendBlock(var id: Int = 0, var title: String? = null, var items: List<RecommendBlockItem>? = null) : JsonParcelable() {
    companion object {
        @JvmField val CREATOR = Creator(RecommendBlock::class.java)
    }
}

class RecommendBlockItem(var id: Int = 0, var title: String? = null) : JsonParcelable() {
    companion object {
        @JvmField val CREATOR = Creator(RecommendBlockItem::class.java)
    }
}
