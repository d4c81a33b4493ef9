package unnamed

import java.util.UUID
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

/**
 * Holds the failed calls it accepts (every error when no predicate is given): each one is reported
 * through errors() and waits until retryAll() lets it run again.
 */
class ErrorInterceptor(private val predicate: (Throwable) -> Boolean = { true }) : InterceptorEmitter {
    private val events = MutableSharedFlow<ErrorEvent>(extraBufferCapacity = 64)

    // Bumped by retryAll(); a waiting call resumes once it differs from the value it started with.
    private val retries = MutableStateFlow(0L)

    override fun accepts(throwable: Throwable) = predicate(throwable)

    override suspend fun awaitRetry(throwable: Throwable) {
        val round = retries.value
        events.emit(ErrorEvent(UUID.randomUUID().toString(), throwable))
        retries.first { it != round }
    }

    fun errors(): Flow<ErrorEvent> = events.asSharedFlow()

    fun retryAll() = retries.update { it + 1 }

    override fun plus(other: InterceptorEmitter): InterceptorEmitter =
        CompositeInterceptorEmitter(setOf(this)) + other
}

/**
 * Runs block; when it fails with an error this emitter accepts, waits for the retry and runs it
 * again. Other errors reach the caller.
 */
suspend fun <T> InterceptorEmitter.withInterceptor(block: suspend () -> T): T {
    while (true) {
        try {
            return block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            if (!accepts(e)) throw e
            awaitRetry(e)
        }
    }
}

@JvmName("withInterceptorOf")
suspend fun <T> withInterceptor(interceptor: InterceptorEmitter, block: suspend () -> T): T =
    interceptor.withInterceptor(block)
