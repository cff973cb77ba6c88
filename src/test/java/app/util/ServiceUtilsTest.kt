/*
 * Checks ServiceUtils helpers through the values each must return. err runs a block and yields
 * null on a normal return or the thrown exception's message, so rules can compare several failures
 * and one success in a single list. coroutines cancels a scope and expects ensureActive to throw,
 * checks which interceptor GlobalScope plus a context yields, and resumes a continuation through a
 * DispatchedTask. It checks the thread-local value and saved context seen during that resume, and
 * that the thread-local is cleared afterward.
 */
package app.util

import app.util.ServiceUtils as S
import coroutines.*
import kotlinx.coroutines.*
import kotlinx.coroutines.Dispatchers
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import kotlin.coroutines.*
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

@RunWith(RobolectricTestRunner::class)
class ServiceUtilsTest {
    private fun err(f: () -> Unit) = try { f(); null } catch (e: Exception) { e.message }

    @Test fun rules() {
        assertEquals(listOf("null key in entry: null=1", "null value in entry: k=null", "n cannot be negative but was: -1", null),
            listOf({ S.checkEntryNotNull(null, 1) }, { S.checkEntryNotNull("k", null) }, { S.checkNonNegative(-1, "n") }, { S.checkEntryNotNull("k", 1); S.checkNonNegative(0, "n") }).map(::err))
        // run: -1 and 7 give 0, and 0 through 6 give the next number, so 3 gives 4.
        assertEquals(listOf(0) + (1..7) + 0, (-1..7).map(S::run))
        // The first matching key wins, so "a" gives "1" and not "3"; a null key can match; a match
        // past the end of values, like "b" at index 3, gives null.
        assertEquals(listOf("1", "2", null, null), listOf("a", null, "b", "c").map { S.lookupValue(it, arrayOf("a", null, "a", "b"), arrayOf("1", "2", "3")) })
        assertNull(S.getGoogleAppId(RuntimeEnvironment.getApplication(), null))
        val m = S.construct()
        assertTrue(m is LinkedHashMap<*, *> && m.isEmpty() && m !== S.construct())
        assertEquals(true, S.createOptions())
    }
    @Test fun coroutines() = with(S) {
        val j = CoroutineScope()
        j.ensureActive()
        j.cancelJob(null)
        assertNotNull(err { j.ensureActive() })
        assertEquals(listOf(Dispatchers.Default, Dispatchers.IO), listOf(j, Dispatchers.IO).map { (GlobalScope + it)[ContinuationInterceptor] })
        val tl = ThreadLocal<String>()
        val r = Result.failure<Any>(Exception())
        val u = UndispatchedCoroutine<Any>(null)
        var got: Any? = null
        val c = object : Continuation<Any>, CoroutineStackFrame {
            override val context = tl.asContextElement("in") + UndispatchedContextKey
            override fun resumeWith(r: Result<Any>) { got = listOf(r, tl.get(), u.savedContext) }
            override val callerFrame = u
            override fun getStackTraceElement() = null
        }
        object : DispatchedTask<Any>() { override fun takeState() = r }.resumeWithResult(DispatchedContinuation(c), true)
        assertEquals(listOf(r, "in", c.context), got)
        assertNull(tl.get())
    }
}
