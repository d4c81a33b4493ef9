package ro.daltenix.app

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import ro.daltenix.app.utils.DataFlow
import ro.daltenix.app.utils.DataState
import ro.daltenix.app.utils.isUninitializedOrLoading

/** The app's own component, as the Application the test runs under built it. */
val graph: AppGraph get() = ApplicationProvider.getApplicationContext<DalteNixApplication>().graph

/**
 * Runs the main looper in short steps (view model coroutines, delays) while the player and the API
 * work on real threads, until [done]; fails after 20 seconds.
 */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    while (!done()) {
        assertTrue("timed out", System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(10)
    }
}

/** Runs the main looper until [flow] is neither uninitialized nor loading, and gives its state. */
fun <T> settled(flow: DataFlow<T>): DataState<T> {
    idleUntil { !flow.value.isUninitializedOrLoading() }
    return flow.value
}
