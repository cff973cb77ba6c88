/*
 * Runnable that, when run, calls the splash activity's startHome with t.
 */
package com.selrevik.video.tv.page

class StartHomeRetry(private val activity: SplashActivity, private val t: Long) : Runnable {
    override fun run() {
        activity.startHome(t)
    }
}
