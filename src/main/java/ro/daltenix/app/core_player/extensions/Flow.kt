/*
 * Emits an endless count of ticks. The count is 0 at once, then 1, 2, 3 and so on, each after
 * waiting the interval converted to milliseconds.
 */
package ro.daltenix.app.core_player.extensions

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

fun flowInterval(interval: Long, timeUnit: TimeUnit = TimeUnit.MILLISECONDS): Flow<Int> {
    val time: Long = timeUnit.toMillis(interval)
    return channelFlow {
        var tick = 0
        send(0)
        delay(time)
        while (true) send(++tick).apply { delay(time) }
    }
}
