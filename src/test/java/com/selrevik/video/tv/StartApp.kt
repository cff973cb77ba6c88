/*
 * Launches the app as a launcher would, from the package's launch intent, against the test server.
 * It builds SplashActivity from that intent, advances the main looper while printing each new
 * countdown text, and stops when the splash starts another activity. It then prints that
 * activity's class and extra keys.
 */
package com.selrevik.video.tv

import android.content.Intent
import com.selrevik.video.tv.page.SplashActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The start: the host's part, launching the app from its launcher entry and showing its screens.
 */
class StartApp : AppTest() {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // The !! fails the run if the manifest has no launcher entry.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        println("backend stand-in at ${server.url}; launching ${launch.component!!.className}")
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        var shown = ""
        var next: Intent? = null
        waitUntil {
            val text = splash.binding.tvCountdown.text.toString()
            if (text != shown) println("splash countdown: $text").also { shown = text }
            next = shadowOf(splash).nextStartedActivity
            next != null
        }
        println("opened ${next!!.component!!.className}, extras ${next!!.extras?.keySet().orEmpty()}")
    }
}
