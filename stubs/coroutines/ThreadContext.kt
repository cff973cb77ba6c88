// Stand-in for kotlinx.coroutines' internal ThreadContextKt, over public ThreadContextElement.
@file:Suppress("UNCHECKED_CAST")
package coroutines

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

object ThreadContext {
    @JvmField val NO_THREAD_ELEMENTS = Any()

    fun threadContextElements(c: CoroutineContext) = c.fold(listOf<ThreadContextElement<Any?>>()) { l, e -> if (e is ThreadContextElement<*>) l + e as ThreadContextElement<Any?> else l }

    /**
     * Old values come back as a list even for a single element, whereas kotlinx returns that
     * element's old value unwrapped.
     */
    fun updateThreadContext(c: CoroutineContext, countOrElement: Any?) = if (countOrElement == 0) NO_THREAD_ELEMENTS else threadContextElements(c).map { it.updateThreadContext(c) }.ifEmpty { NO_THREAD_ELEMENTS }

    fun restoreThreadContext(c: CoroutineContext, oldState: Any?) {
        if (oldState !== NO_THREAD_ELEMENTS) threadContextElements(c).zip(oldState as List<*>).asReversed().forEach { (e, o) -> e.restoreThreadContext(c, o) }
    }
}
