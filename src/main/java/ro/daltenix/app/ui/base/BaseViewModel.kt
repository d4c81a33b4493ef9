package ro.daltenix.app.ui.base

import androidx.lifecycle.ViewModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import ro.daltenix.app.utils.DataFlow
import ro.daltenix.app.utils.DataState

/**
 * A view model that is its own coroutine scope on the main thread, cancelled when it is cleared.
 */
abstract class BaseViewModel : ViewModel(), CoroutineScope {
    override val coroutineContext: CoroutineContext = Dispatchers.Main.immediate + SupervisorJob()

    override fun onCleared() {
        super.onCleared()
        cancel()
    }

    /**
     * Sets flow to Loading and runs block, which sets the result itself; a throw sets Failed.
     */
    fun <T> execute(flow: DataFlow<T>, block: suspend (flow: DataFlow<T>, scope: CoroutineScope) -> Unit): Job =
        launch {
            flow.value = DataState.Loading
            try {
                block(flow, this)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                flow.value = DataState.Failed(e)
            }
        }

    fun <T> execute(flow: DataFlow<T>, block: suspend DataFlow<T>.() -> Unit): Job =
        execute(flow) { receiver, _ -> receiver.block() }

    /**
     * Like execute, and sets Success with the value block returns.
     */
    fun <T> executeManaged(flow: DataFlow<T>, block: suspend () -> T): Job =
        execute(flow) { value = DataState.Success(block()) }

    @JvmName("executeManagedOn")
    fun <T> DataFlow<T>.executeManaged(block: suspend () -> T): Job = executeManaged(this, block)
}
