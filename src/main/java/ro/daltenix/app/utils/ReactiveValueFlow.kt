package ro.daltenix.app.utils

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import unnamed.LOG

/**
 * A value loaded by loader in scope: collectors get the latest value, the first one starting the
 * load. reload() loads it again, update(v) replaces it. A load that fails keeps the last value.
 */
class ReactiveValueFlow<T>(
    private val scope: CoroutineScope,
    private val loader: suspend CoroutineScope.() -> T
) : Flow<T> {
    private val state = MutableStateFlow<Any?>(NONE)
    private var loadJob: Job? = null

    override suspend fun collect(collector: FlowCollector<T>) {
        synchronized(this) { if (loadJob == null && state.value === NONE) startLoad() }
        @Suppress("UNCHECKED_CAST")
        state.filter { it !== NONE }.collect { collector.emit(it as T) }
    }

    suspend fun get(): T = first()

    fun reload() {
        synchronized(this) { startLoad() }
    }

    /** Reloads and returns once the new value is in. */
    suspend fun awaitReload() {
        synchronized(this) { startLoad() }.join()
    }

    fun update(value: T) {
        synchronized(this) {
            loadJob?.cancel()
            state.value = value
        }
    }

    private fun startLoad(): Job {
        loadJob?.cancel()
        return scope.launch {
            try {
                val value = loader()
                // A load that a newer one cancelled may still return (its loader caught the
                // cancellation): its value is dropped.
                ensureActive()
                state.value = value
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                LOG.error("Loading failed: $e")
            }
        }.also { loadJob = it }
    }

    private companion object {
        val NONE = Any()
    }
}

@JvmName("reactiveIn")
fun <T> reactive(scope: CoroutineScope, loader: suspend CoroutineScope.() -> T) = ReactiveValueFlow(scope, loader)

fun <T> CoroutineScope.reactive(loader: suspend CoroutineScope.() -> T) = ReactiveValueFlow(this, loader)
