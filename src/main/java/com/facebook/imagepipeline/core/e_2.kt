package com.facebook.imagepipeline.core

import android.content.Context

/**
 * Holds the application Context; the Application sets [c] before anything reads it.
 */
object e_2 {
    lateinit var c: () -> Context

    fun contextGetter(): Context = c()
}
