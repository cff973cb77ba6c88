/*
 * Tests framework utilities on Robolectric's shadow connectivity, toast and looper. changeToldOnce
 * drives the one network callback the monitor registered and expects listeners to hear changes
 * only. connected checks isNetworkConnected for each transport and flag. toasts checks that a
 * toast shown from a worker thread waits for the main looper, then checks ToastRunnable's
 * placement and a color lookup.
 */
package com.selrevik.framework.util

import android.net.ConnectivityManager
import android.net.NetworkCapabilities.*
import android.view.Gravity.TOP
import android.view.View
import com.selrevik.video.tv.gimy.R
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.*
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class UtilsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val cm = app.getSystemService(ConnectivityManager::class.java)
    private fun caps(t: Int) = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(t) }

    @Test fun changeToldOnce() {
        val cb = shadowOf(cm).networkCallbacks.single()
        val n = ShadowNetwork.newInstance(9)
        // A loss first gives a known starting state; after it, two wifi updates must produce one
        // notification and cellular a second.
        cb.onLost(n)
        val told = mutableListOf<Any>()
        val l = ConnectivityListener { c, w -> told += c to w }
        synchronized(ConnectivityMonitor) { ConnectivityMonitor.listeners += l }
        for (t in listOf(TRANSPORT_WIFI, TRANSPORT_WIFI, TRANSPORT_CELLULAR)) cb.onCapabilitiesChanged(n, caps(t))
        synchronized(ConnectivityMonitor) { ConnectivityMonitor.listeners -= l }
        assertEquals(listOf(true to true, true to false), told)
    }
    @Test fun connected() {
        val r = listOf(TRANSPORT_WIFI, TRANSPORT_CELLULAR, TRANSPORT_ETHERNET).flatMap { t ->
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps(t))
            listOf(false, true).map { NetworkUtils.isNetworkConnected(app, it) }
        }
        // Per transport, with the flag false and then true: wifi gives true, true; cellular and
        // ethernet give true, false. With the flag set, only wifi counts here.
        assertEquals(listOf(true, true, true, false, true, false), r)
    }
    @Test fun toasts() {
        thread { ToastUtils.showToast("hi") }.join()
        assertNull(ShadowToast.getTextOfLatestToast())
        ShadowLooper.idleMainLooper()
        assertEquals("hi", ShadowToast.getTextOfLatestToast())
        val v = View(app)
        ToastRunnable(TOP, v, 3, 4).run()
        ShadowToast.getLatestToast().run { assertEquals(listOf<Any>(v, TOP, 3, 4), listOf(view, gravity, xOffset, yOffset)) }
        assertEquals(0xFF9E9E9E.toInt(), ColorUtils.getColor(R.color.gray))
    }
}
