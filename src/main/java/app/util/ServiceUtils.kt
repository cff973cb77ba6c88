/*
 * Gathers unrelated helpers in one singleton. Coroutine helpers create parentless jobs, cancel or
 * check a context's Job, and merge contexts so that a dispatcher is always present.
 * resumeWithResult builds a Result from a task's state and, on the undispatched path, calls
 * prepareUndispatched to find a caller UndispatchedCoroutine before it resumes, then restores the
 * thread context only when allowed. The remaining members check arguments, map values and read a
 * resource string, or override factory methods. The only mutable state is the nullable config
 * field.
 */
package app.util

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.measurement.v9
import coroutines.ContextHasWrapper
import coroutines.ContextUnwrapper
import coroutines.ContinuationBoundary
import coroutines.UndispatchedContextKey
import coroutines.UndispatchedCoroutine
import coroutines.DispatchedTask
import coroutines.DispatchedContinuation
import coroutines.ThreadContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import java.util.concurrent.CancellationException
import n5.ConfigHolder
import t3.ComponentHook
import t3.PackageUtils

object ServiceUtils : MapProvider<String, Any>,
    com.google.gson.internal.ObjectConstructor<Any>, ComponentHook {
    var config: ConfigHolder? = null

    /**
     * Returns a new Job with no parent, so cancelling it affects no other job.
     */
    public fun CoroutineScope(): CompletableJob = Job(null)

    /**
     * Does nothing when the context holds no Job; otherwise cancels that Job with the given
     * exception, which may be null.
     */
    fun CoroutineContext.cancelJob(cancellationException: CancellationException?) {
        get(Job)?.cancel(cancellationException)
    }

    /**
     * The key is checked first, so when both are null the message reports the null key.
     */
    fun checkEntryNotNull(key: Any?, value: Any?) {
        if (key == null) {
            throw NullPointerException("null key in entry: null=$value")
        } else if (value == null) {
            throw NullPointerException("null value in entry: $key=null")
        }
    }

    /**
     * Zero passes; value -1 with name "size" throws "size cannot be negative but was: -1".
     */
    fun checkNonNegative(value: Int, name: String) {
        if (value < 0) {
            throw IllegalArgumentException("$name cannot be negative but was: $value")
        }
    }

    /**
     * Throws the Job's own cancellation exception when the Job is no longer active, which includes
     * a completed Job; with no Job it returns normally.
     */
    @OptIn(InternalCoroutinesApi::class)
    fun CoroutineContext.ensureActive() {
        val job = get(Job)
        if (job != null && !job.isActive) throw job.getCancellationException()
    }

    /**
     * When the ContextHasWrapper fold yields true, the context is rebuilt through ContextUnwrapper
     * before the argument is added; Dispatchers.Default is added only if the result has no
     * interceptor and is not Dispatchers.Default itself.
     */
    public operator fun CoroutineScope.plus(context: CoroutineContext): CoroutineContext {
        val ctx = this.coroutineContext
        val folded = ctx.fold(false, ContextHasWrapper)
        val combined = if (folded) {
            ctx.fold<CoroutineContext>(EmptyCoroutineContext, ContextUnwrapper)
        } else ctx
        return combined.plus(context).let {
            if (it !== Dispatchers.Default && it[ContinuationInterceptor] == null) it.plus(Dispatchers.Default) else it
        }
    }

    fun <T> DispatchedTask<T>.resumeWithResult(
        continuation: Continuation<T>,
        undispatched: Boolean
    ) {
        // The state is taken once, and both the exception and the success value are read from that
        // same state.
        val state = takeState()
        val exception = getExceptionalResult(state)
        val result = exception?.let { Result.failure(it) } ?: Result.success(getSuccessfulResult(state))

        if (undispatched) {
            // The undispatched path requires a DispatchedContinuation; any other continuation
            // fails this cast.
            continuation as DispatchedContinuation<T>
            val cont = continuation.continuation
            val context = cont.context
            // oldValue is needed by restoreThreadContext in the finally block and is also stored
            // on any UndispatchedCoroutine that is found.
            val oldValue = ThreadContext.updateThreadContext(context, continuation.countOrElement)

            // 仅在需要时准备未分发执行
            val undispatchedCoroutine = if (oldValue !== ThreadContext.NO_THREAD_ELEMENTS) {
                prepareUndispatched(cont, context, oldValue)
            } else null

            try {
                cont.resumeWith(result)
            } finally {
                // Restore the context only when no UndispatchedCoroutine was found or its clearThreadContext()
                // returns true. Otherwise the context and oldValue saved on it are left in place.
                if (undispatchedCoroutine == null || undispatchedCoroutine.clearThreadContext()) {
                    ThreadContext.restoreThreadContext(context, oldValue)
                }
            }
        } else {
            // The dispatched path resumes directly, with no thread context update or restore.
            continuation.resumeWith(result)
        }
    }

    fun prepareUndispatched(
        continuation: Continuation<*>,
        context: CoroutineContext,
        oldValue: Any?
    ): UndispatchedCoroutine<*>? {
        // Returns null unless the continuation exposes caller frames and the context carries
        // UndispatchedContextKey.
        if (continuation !is CoroutineStackFrame || context[UndispatchedContextKey] == null) {
            return null
        }

        // Search the caller frames, stopping at a boundary frame
        var undispatchedCoroutine: UndispatchedCoroutine<*>? = null
        // Only caller frames are tested, never the starting frame; the walk ends at a
        // ContinuationBoundary, at a frame with no caller, or at the first UndispatchedCoroutine.
        var frame: CoroutineStackFrame = continuation
        while (frame !is ContinuationBoundary) {
            frame = frame.callerFrame ?: break
            if (frame is UndispatchedCoroutine<*>) {
                undispatchedCoroutine = frame
                break
            }
        }
        if (undispatchedCoroutine != null) {
            // These saved values stay on the coroutine when resumeWithResult skips the restore.
            undispatchedCoroutine.savedContext = context
            undispatchedCoroutine.savedOldValue = oldValue
        }
        return undispatchedCoroutine
    }

    /**
     * Maps 0 through 6 to the next integer, so run(3) returns 4; any other input, such as 7 or -1,
     * returns 0.
     */
    fun run(v: Int): Int {
        return when (v) {
            0 -> 1
            1 -> 2
            2 -> 3
            3 -> 4
            4 -> 5
            5 -> 6
            6 -> 7
            else -> 0
        }
    }

    /**
     * Scans up to the shorter array's length, and the first matching key wins. A null v matches a
     * null key. v "b" with keys [a, b] and values [x, y] returns "y".
     */
    fun lookupValue(v: String?, keys: Array<String?>, values: Array<String?>): String? {
        for (i in 0 until minOf(keys.size,values.size)) {
            if (v == keys[i] || v != null && v == keys[i]) return values[i]
        }
        return null
    }

    /**
     * The resource is looked up in the package named by str or, when str is null or empty, in the
     * package that PackageUtils.getResourcePackageName returns.
     */
    fun getGoogleAppId(context: Context, str: String?): String? {
        Preconditions.checkNotNull(context)
        val resources: Resources = context.resources
        val identifier: Int = resources.getIdentifier(
            "google_app_id",
            "string",
            if (TextUtils.isEmpty(str)) PackageUtils.getResourcePackageName(context) else str
        )
        // getIdentifier returns 0 when no such resource exists, so a missing resource yields null
        // instead of an exception.
        if (identifier == 0) {
            return null
        }
        return try {
            resources.getString(identifier)
        } catch (e: Resources.NotFoundException) {
            null
        }
    }

    /**
     * Each call returns a new empty map that keeps insertion order.
     */
    override fun construct(): Any {
        return LinkedHashMap<Any, Any>()
    }

    override fun createOptions(): Any {
        return v9.b.b().b()
    }
}
