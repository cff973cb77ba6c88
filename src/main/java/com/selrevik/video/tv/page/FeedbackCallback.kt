/*
 * Function object that logs, under the splash activity's tag, whether pending feedback was sent.
 */
package com.selrevik.video.tv.page

import com.tencent.mars.xlog.Log

class FeedbackCallback(private val activity: SplashActivity) : (Boolean) -> Unit {
    override fun invoke(sent: Boolean) {
        Log.i(activity.tag(), "pending feedback sent : $sent")
    }
}
