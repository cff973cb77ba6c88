/*
 * Ad bean, parcelled as JSON through its own CREATOR.
 */
package com.selrevik.video.bean.parcel

class Ad(var id: Int = 0, var mediaUrl: String? = null, var remark: String? = null) : JsonParcelable() {
    companion object {
        @JvmField val CREATOR = Creator(Ad::class.java)
    }
}
