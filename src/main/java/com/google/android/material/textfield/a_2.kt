package com.google.android.material.textfield

import android.view.Window

object a_2 {
    fun e(window: Window) {
        window.statusBarColor = 0x40000000
    }
}
