/*
 * Application entry: publishes itself as the shared Context, starts connectivity tracking, then
 * runs the startup tasks.
 */
package com.selrevik.video.tv

import android.app.Application
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import com.selrevik.framework.util.AppContext
import com.selrevik.framework.util.ConnectivityMonitor
import com.selrevik.video.tv.startup.AppStartup
import com.selrevik.video.tv.startup.DelayComponentsInitTask
import com.selrevik.video.tv.startup.VideoComponentsInitTask

class TvApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        // Comes first, because AppContext.get throws on an unset lateinit.
        AppContext.application = this
        ConnectivityMonitor.appContext = this
        // API 23 and later use a default-network callback; older versions take the
        // CONNECTIVITY_ACTION broadcast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ConnectivityMonitor.registerDefaultNetworkCallback()
        } else {
            @Suppress("DEPRECATION")
            registerReceiver(ConnectivityMonitor.connectivityReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        }
        // Runs last, once AppContext has been set.
        AppStartup.start(VideoComponentsInitTask, DelayComponentsInitTask)
    }
}
