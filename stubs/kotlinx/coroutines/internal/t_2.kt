// Stand-in for kotlinx.coroutines' internal ThreadContextKt (R8 name t_2), over public ThreadContextElement.
@file:Suppress("UNCHECKED_CAST")
package kotlinx.coroutines.internal

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

object t_2 {
    @JvmField val a_5 = Any()

    fun b(c: CoroutineContext) = c.fold(listOf<ThreadContextElement<Any?>>()) { l, e -> if (e is ThreadContextElement<*>) l + e as ThreadContextElement<Any?> else l }

    fun c(c: CoroutineContext, countOrElement: Any?) = if (countOrElement == 0) a_5 else b(c).map { it.updateThreadContext(c) }.ifEmpty { a_5 }

    fun a(c: CoroutineContext, oldState: Any?) {
        if (oldState !== a_5) b(c).zip(oldState as List<*>).asReversed().forEach { (e, o) -> e.restoreThreadContext(c, o) }
    }
}
