package com.selrevik.video.tv

import android.os.Looper
import app.network.ApiClient
import backend.BackendStandIn
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Runs the app against a fresh backend stand-in on loopback.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val server = BackendStandIn()

    @Before
    fun startServer() {
        server.start()
        ApiClient.baseUrl = server.url
    }

    @After
    fun stopServer() = server.stop()

    /**
     * Runs the main looper, [step] of app time a turn, while the app's threads work, until [done].
     */
    fun waitUntil(step: Long = 100, done: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step))
            if (done()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }
}
