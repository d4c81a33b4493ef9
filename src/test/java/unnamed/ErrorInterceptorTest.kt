/*
 * Coroutine tests of ErrorInterceptor. A call whose block throws is reported on errors() and held
 * until retryAll. An error that the interceptor's predicate does not accept is rethrown to the
 * caller.
 */
package unnamed

import java.io.IOException
import java.net.UnknownHostException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import ro.daltenix.app.services.noInternetInterceptor

@OptIn(ExperimentalCoroutinesApi::class)
class ErrorInterceptorTest {
    @Test
    fun failedCallWaitsForRetryAllAndThenSucceeds() = runTest {
        val interceptor = ErrorInterceptor()
        val events = mutableListOf<ErrorEvent>()
        // The unconfined collector subscribes at once, before the call reports its error;
        // backgroundScope cancels it when the test ends.
        backgroundScope.launch(UnconfinedTestDispatcher(testScheduler)) { interceptor.errors().toList(events) }
        var calls = 0
        val call = async { interceptor.withInterceptor { if (++calls == 1) throw IOException("offline") else "ok" } }
        // runCurrent runs the call until it suspends to wait for a retry.
        runCurrent()
        assertFalse(call.isCompleted)
        assertEquals("offline", events.single().throwable.message)

        // retryAll runs the block again, and this time it returns "ok".
        interceptor.retryAll()
        assertEquals("ok", call.await())
        assertEquals(2, calls)
    }

    @Test
    fun errorThePredicateDeclinesReachesTheCaller() = runTest {
        assertTrue(noInternetInterceptor.accepts(UnknownHostException()))
        val error = runCatching { withInterceptor(noInternetInterceptor) { throw IllegalStateException() } }
        assertTrue(error.exceptionOrNull() is IllegalStateException)
    }
}
