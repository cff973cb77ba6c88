// Stand-ins for kotlinx.coroutines 1.6.0 internals (R8 package e8), handing on to public kotlinx.
@file:Suppress("UNCHECKED_CAST")
@file:OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class, kotlinx.coroutines.DelicateCoroutinesApi::class, kotlinx.coroutines.InternalCoroutinesApi::class)
package e8

import kotlinx.coroutines.CopyableThreadContextElement as Copyable
import kotlinx.coroutines.internal.t_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

val ContextHasWrapper = { r: Boolean, e: CoroutineContext.Element -> r || e is Copyable<*> }
val ContextUnwrapper = { c: CoroutineContext, e: CoroutineContext.Element -> c + if (e is Copyable<*>) e.copyForChild() else e }

open class ContinuationBoundary

object UndispatchedContextKey : CoroutineContext.Element, CoroutineContext.Key<UndispatchedContextKey> {
    override val key get() = this
}

class UndispatchedCoroutine<T>(override val callerFrame: CoroutineStackFrame?) : CoroutineStackFrame {
    var d: CoroutineContext? = null
    var e: Any? = null
    override fun getStackTraceElement() = null
    fun f0() = (d != null).also { d = null; e = null }
}

abstract class DispatchedTask<T> {
    abstract fun m(): Any?
    open fun f(state: Any?) = (state as? Result<*>)?.exceptionOrNull()
    open fun g(state: Any?) = state as T
}

class DispatchedContinuation<T>(@JvmField val e: Continuation<T>) : Continuation<T> by e {
    @JvmField val g: Any? = t_2.b(e.context).size
}
