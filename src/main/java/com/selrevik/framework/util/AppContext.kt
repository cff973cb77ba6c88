package com.selrevik.framework.util

import android.content.Context

/**
 * Holds the application Context; the Application sets [provider] before anything reads it.
 */
object AppContext {
    lateinit var provider: () -> Context

    fun get(): Context = provider()
}
