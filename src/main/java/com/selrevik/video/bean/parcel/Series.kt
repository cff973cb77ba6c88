/*
 * Series bean, parcelled as JSON through its own CREATOR.
 */
package com.selrevik.video.bean.parcel

class Series(var showIdCode: String = "", var name: String? = null) : JsonParcelable() {
    companion object {
        @JvmField val CREATOR = Creator(Series::class.java)
    }
}
