/*
 * Runs ActionRunnable on several targets, each with a kind number, and checks the effect. Kind 0
 * calls the HLS callback's onPrepared, kind 1 applies a ModeSwitcher, kind 2 focuses a focusable
 * View, and kind 9 advances AppConfig's suggestions.
 */
package com.google.android.exoplayer2.source.hls

import android.net.Uri
import android.view.View
import com.selrevik.video.tv.vm.AppConfig
import mode.ModeSwitcher
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.*
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class ActionRunnableTest {
    @Test fun kinds() {
        var prepared = false
        ActionRunnable(object : HlsSampleStreamWrapper.Callback {
            override fun onPrepared() { prepared = true }
            override fun onPlaylistRefreshRequired(u: Uri) {}
            override fun onContinueLoadingRequested(s: HlsSampleStreamWrapper) {}
        }, 0).run()
        assertTrue(prepared)
        val told = mutableListOf<Any?>()
        val s = ModeSwitcher.State(1, 2, 3, 4)
        val c = ModeSwitcher.Controller(s) { told.add(listOf(it, s.activeFirst, s.activeSecond, Thread.holdsLock(s))) }
        for (e in listOf(true, false)) ActionRunnable(ModeSwitcher(c, e), 1).run()
        // true selects 1,2 and false selects 3,4; holdsLock false shows the listener runs while
        // the state's lock is not held.
        assertEquals(listOf(listOf(true, 1, 2, false), listOf(false, 3, 4, false)), told)
        val v = View(RuntimeEnvironment.getApplication()).apply { isFocusableInTouchMode = true }
        ActionRunnable(v, 2).run()
        assertTrue(v.isFocused)
        with(AppConfig) {
            suggestions.run { clear(); add("a"); add("b") }
            ActionRunnable(this, 9).run()
            // The first suggestion becomes current and moves to the back: [a, b] becomes [b, a].
            assertEquals("a" to listOf("b", "a"), currentSuggestion.value to suggestions)
        }
    }
}
