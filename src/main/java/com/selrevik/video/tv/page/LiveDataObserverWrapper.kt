/*
 * Adapts a lambda into a LiveData Observer, passing each value through.
 */
package com.selrevik.video.tv.page

import androidx.lifecycle.Observer

class LiveDataObserverWrapper <T>(private val function: (T?) -> Unit) : Observer<T> {
    override fun onChanged(t: T) {
        function(t)
    }
}
