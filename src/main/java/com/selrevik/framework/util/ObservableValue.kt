/*
 * Keeps a value in a MutableStateFlow and hands it out as a plain Flow; VersionFlow wraps a flow
 * of integer pairs the same way.
 */
package com.selrevik.framework.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class ObservableValue<T>(initial: T) {
    private val state = MutableStateFlow(initial)
    val flow: Flow<T> = state

    fun update(value: T) {
        // A value equal to the current one emits nothing to collectors, as with any StateFlow.
        state.value = value
    }

    class VersionFlow(source: MutableStateFlow<Pair<Int, Int>>) : Flow<Pair<Int, Int>> by source
}
