/*
 * Tests the splash's timing, start ad, refused identity, pending feedback, startup ordering and a
 * ROM-dependent window flag. fresh resets each test to a new-process state with a 2000 ms splash
 * and an empty global config. start builds the splash from the launcher intent, and next waits for
 * the first activity it starts.
 */
package com.selrevik.video.tv.page

import android.content.Intent
import android.os.Build
import android.os.Looper
import android.os.Process
import android.os.SystemClock
import android.view.View
import android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
import com.selrevik.video.bean.netapi.response.GlobalConfigResponse
import com.selrevik.video.bean.parcel.Ad
import com.selrevik.video.tv.AppTest
import com.selrevik.video.tv.gimy.R
import com.selrevik.video.tv.vm.AppConfig
import com.selrevik.video.tv.vm.FeedbackViewModel
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowProcess
import org.robolectric.util.ReflectionHelpers.setField
import org.robolectric.util.ReflectionHelpers.setStaticField
import validation.isValidOid
import java.io.OutputStream.nullOutputStream
import java.io.PrintStream
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit.SECONDS

class SplashActivityTest : AppTest() {
    private val app = RuntimeEnvironment.getApplication()
    private val launch get() = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

    /** A fresh process: no config yet, the base wait. */
    @Before
    fun fresh() {
        SplashActivity.splashDuration = 2000
        AppConfig.globalConfig.value = GlobalConfigResponse()
        // With mVersion back at -1, LiveData's start version, an observer added later is not sent
        // this empty value, just as in a new process.
        setField(AppConfig.globalConfig, "mVersion", -1)
    }

    private fun start(i: Intent = launch) = Robolectric.buildActivity(SplashActivity::class.java, i).setup().get()

    private fun next(a: SplashActivity): Intent {
        var n: Intent? = null
        // also stores the intent before the null check, which keeps the first started activity.
        waitUntil { shadowOf(a).nextStartedActivity?.also { n = it } != null }
        return n!!
    }

    @Test
    fun firstStart() {
        server.startAd = false
        val t = SystemClock.elapsedRealtime()
        assertEquals(MainActivity::class.java.name, next(start()).component!!.className)
        // Even without an ad, MainActivity opens only after the 2000 ms splash, measured on the
        // app clock the looper advances.
        assertTrue(SystemClock.elapsedRealtime() - t >= 2000)
        assertTrue(AppConfig.getIdentity().isValidOid())
    }

    @Test
    fun startAd() {
        val a = start()
        // Waits for the ad layout to turn visible, then expects a 5 s countdown.
        waitUntil { a.binding.clRoot.visibility == View.VISIBLE }
        assertEquals("5 s", a.binding.tvCountdown.text.toString())
        // Clicking the ad must open the next page with Ad id 1 and report id "1" to the server.
        a.binding.clRoot.performClick()
        assertEquals(1, next(a).getParcelableExtra<Ad>("ad_item")!!.id)
        waitUntil { server.adReports.isNotEmpty() }
        assertEquals("1", server.adReports.single()["id"])
    }

    @Test
    fun refusedOid() {
        server.refuseOid = true
        val a = start()
        waitUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        val d = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.tips), shadowOf(d).title)
        assertEquals(app.getString(R.string.identity_verify_error), shadowOf(d).message)
        // -1 is DialogInterface.BUTTON_POSITIVE; confirming must finish the splash and kill the
        // process.
        d.getButton(-1).performClick()
        waitUntil { a.isFinishing }
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }

    @Test
    fun pendingFeedback() {
        server.startAd = false
        FeedbackViewModel.pendingFeedback = "lag"
        start()
        // pending clears once the stored feedback is sent, and the server must have received
        // exactly that text.
        waitUntil { !FeedbackViewModel.pending }
        assertEquals(listOf("lag"), server.feedback)
    }

    /** The Application's startup tasks have run when startHome leaves its wait (tasks held until it waits). */
    @Test
    fun startupFirst() {
        val w = CountDownLatch(1)
        ShadowLog.stream = object : PrintStream(nullOutputStream()) {
            override fun println(x: String) {
                // Any log from a non-main thread blocks for up to 2 s until a line containing "not
                // init" is logged, which releases every waiter. Main-thread logs never block.
                if ("not init" in x) w.countDown() else if (!Looper.getMainLooper().isCurrentThread) w.await(2, SECONDS)
            }
        }
        try {
            // onCreate is called again so the startup tasks run with the blocking stream
            // installed.
            app.onCreate()
            start()
            val m = { ShadowLog.getLogs().map { it.msg } }
            waitUntil { m().any { it.startsWith("Last oid") } }
            val l = m()
            val i = l.indexOfFirst { it.startsWith("Last oid") }
            for (s in listOf("start home but component not init.", "user exo core config : true", "--------------------"))
                // Each of the three lines must be logged, and logged before the first Last oid
                // line.
                assertTrue(s, l.indexOf(s) in 0 until i)
        } finally {
            ShadowLog.stream = null
        }
    }

    @Test
    fun romCheck() {
        val old = Build.DISPLAY
        try {
            for ((d, f) in listOf("Flyme 7.1.2" to true, "Flyme 9.0.1" to false)) {
                setStaticField(Build::class.java, "DISPLAY", d)
                val a = start(launch.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT))
                // Flyme 7.1.2 must set FLAG_TRANSLUCENT_STATUS on the window and Flyme 9.0.1 must
                // not; d is the assertion message.
                assertEquals(d, f, a.window.attributes.flags and FLAG_TRANSLUCENT_STATUS != 0)
            }
        } finally {
            setStaticField(Build::class.java, "DISPLAY", old)
        }
    }
}
