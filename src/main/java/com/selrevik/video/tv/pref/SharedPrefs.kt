package com.selrevik.video.tv.pref

import android.content.Context
import com.selrevik.framework.util.AppContext

object SharedPrefs {
    fun open(name: String) = Store(name)

    /**
     * Looks the preferences file up on every call, so it always belongs to the current context.
     */
    class Store(private val name: String) {
        private val prefs get() = AppContext.get().getSharedPreferences(name, Context.MODE_PRIVATE)

        fun getString(key: String, def: String?): String? = prefs.getString(key, def)
        fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()
        fun getInt(key: String, def: Int): Int = prefs.getInt(key, def)
        fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()
    }
}
