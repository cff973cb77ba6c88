/*
 * Handles a click on the splash ad by clearing pending handler work and opening the main screen
 * with the ad attached.
 */
package com.selrevik.video.tv.page

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.selrevik.video.bean.parcel.Ad

class SplashAdClickListener(
    private val activity: SplashActivity,
    private val ad: Ad,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Removes every pending callback and message on the activity's handler.
        activity.handler.removeCallbacksAndMessages(null)
        activity.checkUpdate()
        // The launch and finish run only once the activity is resumed.
        activity.lifecycleScope.launchWhenResumed {
            activity.startActivityForResult(Intent(activity, MainActivity::class.java).apply {
                putExtra("ad_item", ad)
            }, 0)
            activity.finish()
        }
    }
}
