/*
 * Holds a Runnable that picks one of several UI or player tasks by an integer code and runs it on
 * a single untyped callback object. The code decides both which task runs and what type the
 * callback is cast to, so a caller must pair each code with an object of the matching type.
 */
package com.google.android.exoplayer2.source.hls

import android.view.View
import com.selrevik.video.tv.page.fragment.Favorites
import com.selrevik.video.tv.vm.AppConfig
import mode.ModeSwitcher

/**
 * Codes 0 to 3 each pick a fixed task; every other value, negative ones included, falls to the
 * AppConfig branch, and a callback of the wrong type throws ClassCastException when run.
 */
class ActionRunnable(val callback: Any, val kind: Int) : Runnable {

    // Runs the task selected by kind on the captured callback.
    override fun run() {
        when (kind) {
            0 -> (callback as HlsSampleStreamWrapper.Callback).onPrepared()
            1 -> {
                val switcher = callback as ModeSwitcher
                val controller = switcher.controller
                val enabled = switcher.enabled
                val state = controller.state
                // Locking on the shared state writes both active fields as one unit for code that
                // also locks it; the listener is called only after the lock is released.
                synchronized(state) {
                    // Enabled copies the enabled pair into the active pair, otherwise the disabled
                    // pair is copied.
                    state.activeFirst = if (enabled) state.enabledFirst else state.disabledFirst
                    state.activeSecond = if (enabled) state.enabledSecond else state.disabledSecond
                }
                controller.listener.onModeChanged(enabled)
            }
            2 -> (callback as View).requestFocus()
            3 -> {
                val favorites = callback as Favorites
                // Edit mode is set before updateEditMode and the full adapter refresh, so
                // rebinding rows sees the new flag.
                favorites.editMode = true
                favorites.updateEditMode()
                favorites.binding.recyclerView.adapter?.notifyDataSetChanged()
            }
            else -> (callback as AppConfig).rotateSuggestion()
        }
    }
}
