/*
 * Holds a nullable value in a public MutableStateFlow that starts at initial.
 */
package com.selrevik.framework.util

import kotlinx.coroutines.flow.MutableStateFlow

class StateDispatcher<T>(initial: T?) {
    val source = MutableStateFlow(initial)
}
