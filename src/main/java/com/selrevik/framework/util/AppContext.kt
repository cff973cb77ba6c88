package com.selrevik.framework.util

import android.content.Context

/**
 * Holds the application Context; the Application sets [application] before anything reads it.
 */
object AppContext {
    lateinit var application: Context

    fun get(): Context = application
}
