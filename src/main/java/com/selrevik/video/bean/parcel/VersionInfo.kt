/*
 * Update description, parcelled as JSON so UpdateManager can pass it as the "version" extra.
 */
package com.selrevik.video.bean.parcel

class VersionInfo(
    var versionCode: Long = 0,
    var versionName: String? = null,
    var notes: String? = null,
    var isForceUpdate: Boolean = false,
) : JsonParcelable() {
    companion object {
        @JvmField val CREATOR = Creator(VersionInfo::class.java)
    }
}
