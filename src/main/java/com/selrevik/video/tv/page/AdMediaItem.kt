/*
 * Turns an ad into a playable item titled with the localized ad string; a null mediaUrl throws
 * here.
 */
package com.selrevik.video.tv.page

import com.selrevik.framework.util.AppContext
import com.selrevik.video.bean.parcel.Ad
import com.selrevik.video.tv.gimy.R
import media.PlayableItem

class AdMediaItem(ad: Ad) : PlayableItem(
    ad.mediaUrl!!, null, 0L, true, false, false, true,
    AppContext.get().getString(R.string.ad), true, false, true
)
