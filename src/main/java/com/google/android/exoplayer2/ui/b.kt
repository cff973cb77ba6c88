package com.google.android.exoplayer2.ui

import android.graphics.Color
import android.view.Window

object b {
    fun b(window: Window) {
        window.statusBarColor = Color.TRANSPARENT
    }
}
