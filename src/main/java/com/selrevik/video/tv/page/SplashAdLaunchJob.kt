package com.selrevik.video.tv.page

import android.content.Intent
import com.selrevik.video.bean.parcel.Ad
import kotlinx.coroutines.CoroutineScope

/**
 * Opens the home screen, with the ad to play when there is one, and closes the splash.
 */
class SplashAdLaunchJob(private val activity: SplashActivity, private val ad: Ad?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.startActivityForResult(Intent(activity, MainActivity::class.java).apply {
            ad?.let { putExtra("ad_item", it) }
        }, 0)
        activity.finish()
    }
}
