// Stand-ins for kotlinx.coroutines 1.6.0 internals, handing on to public kotlinx.
@file:Suppress("UNCHECKED_CAST")
@file:OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class, kotlinx.coroutines.DelicateCoroutinesApi::class, kotlinx.coroutines.InternalCoroutinesApi::class)
package coroutines

import kotlinx.coroutines.CopyableThreadContextElement as Copyable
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
    var savedContext: CoroutineContext? = null
    var savedOldValue: Any? = null
    override fun getStackTraceElement() = null
    fun clearThreadContext() = (savedContext != null).also { savedContext = null; savedOldValue = null }
}

abstract class DispatchedTask<T> {
    abstract fun takeState(): Any?
    open fun getExceptionalResult(state: Any?) = (state as? Result<*>)?.exceptionOrNull()
    open fun getSuccessfulResult(state: Any?) = state as T
}

class DispatchedContinuation<T>(@JvmField val continuation: Continuation<T>) : Continuation<T> by continuation {
    /**
     * This field always holds the element count as an Int; kotlinx stores the element itself when
     * the context has exactly one.
     */
    @JvmField val countOrElement: Any? = ThreadContext.threadContextElements(continuation.context).size
}
