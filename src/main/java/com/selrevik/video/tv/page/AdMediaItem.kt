package com.selrevik.video.tv.page

import android.content.Context
import com.facebook.imagepipeline.core.e_2
import com.selrevik.video.bean.parcel.Ad
import com.selrevik.video.tv.gimy.R
import media.PlayableItem

/**
 * ad.mediaUrl must be non-null, or the !! throws. The label comes from R.string.ad.
 */
class AdMediaItem(ad: Ad) : PlayableItem(
    ad.mediaUrl!!, null, 0L, true, false, false, true,
    (e_2.c.invoke() as Context).getString(R.string.ad), true, false, true
)
