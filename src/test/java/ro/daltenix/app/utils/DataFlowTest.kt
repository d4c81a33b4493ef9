/*
 * Robolectric tests of BaseViewModel's execute, executeManaged and reactive helpers over DataFlow.
 * Blocks wait on CompletableDeferred gates and the main looper is idled by hand. This lets each
 * state in between be asserted.
 */
package ro.daltenix.app.utils

import android.os.Looper
import java.io.IOException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ro.daltenix.app.ui.base.BaseViewModel

@RunWith(RobolectricTestRunner::class)
class DataFlowTest {
    private val model = object : BaseViewModel() {}

    @Test
    fun executeShowsLoadingThenWhatTheBlockSetsAndTurnsAThrowIntoFailed() {
        val gate = CompletableDeferred<Unit>()
        val flow = DataFlow.uninitialized<String>()
        model.execute(flow) {
            gate.await()
            success("done")
        }
        // Checked before the gate opens, while the block is still suspended.
        assertTrue(flow.value.isLoading)
        gate.complete(Unit)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("done", flow.value.success)

        // Success comes only from the block.
        val untouched = DataFlow.uninitialized<Unit>()
        model.execute(untouched) { _, _ -> }
        assertTrue(untouched.value.isLoading)

        val error = IllegalStateException("boom")
        model.execute(flow) { throw error }
        // There is no idle before this assert, so the failure must already be set by the time
        // execute returns.
        assertSame(error, flow.value.failed)
    }

    @Test
    fun executeManagedSetsTheBlocksValueOrItsFailure() {
        val flow = DataFlow.uninitialized<Int>()
        // with(model) reaches the extension form; the line after uses the two-argument form.
        with(model) { flow.executeManaged { 42 } }
        assertEquals(42, getSuccess(flow.value))

        model.executeManaged(flow) { throw IOException("offline") }
        assertTrue(isFailed(flow.value))
    }

    @Test
    fun aReloadWinsOverTheLoadItCancelledWhenThatLoadStillReturns() {
        // A loader that does not stop when cancelled, as one that catches every Throwable.
        var calls = 0
        // calls++ hands the first load index 0 and the second index 1, and each waits on its own
        // gate.
        val gates = List(2) { CompletableDeferred<Unit>() }
        val flow = model.reactive {
            val call = calls++
            withContext(NonCancellable) { gates[call].await() }
            "load $call"
        }
        flow.reload()
        flow.reload()
        // The newer load finishes first. The cancelled one then finishes too, and its "load 0"
        // must not replace "load 1".
        gates[1].complete(Unit)
        shadowOf(Looper.getMainLooper()).idle()
        gates[0].complete(Unit)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("load 1", runBlocking { flow.get() })
    }
}
