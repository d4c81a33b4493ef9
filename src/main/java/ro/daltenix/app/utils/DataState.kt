package ro.daltenix.app.utils

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The state of one piece of data a screen shows: not asked for yet, loading, loaded or failed.
 */
sealed class DataState<out T> {
    data object Uninitialized : DataState<Nothing>()
    data object Loading : DataState<Nothing>()
    data class Success<out T>(val value: T) : DataState<T>()
    data class Failed(val throwable: Throwable) : DataState<Nothing>()
}

/**
 * A state flow of DataState that view models set through success, failure, loading and reset.
 */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
class DataFlow<T> private constructor(
    state: MutableStateFlow<DataState<T>>
) : MutableStateFlow<DataState<T>> by state {
    companion object {
        fun <T> uninitialized(): DataFlow<T> = DataFlow(MutableStateFlow(DataState.Uninitialized))
    }
}

// Setters. The two-argument form also takes null for a flow of a non-null type: the screens then
// read the success value as absent.

fun <T> DataFlow<T>.success(value: T) {
    this.value = DataState.Success(value)
}

@JvmName("successOf")
@Suppress("UNCHECKED_CAST")
fun <T> success(flow: DataFlow<T>, value: T?) {
    flow.value = DataState.Success(value) as DataState<T>
}

fun success(flow: DataFlow<Unit>) = flow.success(Unit)

fun DataFlow<*>.failure(throwable: Throwable) {
    value = DataState.Failed(throwable)
}

@JvmName("failureOf")
fun failure(flow: DataFlow<*>, throwable: Throwable) = flow.failure(throwable)

fun loading(flow: DataFlow<*>) {
    flow.value = DataState.Loading
}

fun DataFlow<*>.reset() {
    value = DataState.Uninitialized
}

@JvmName("resetOf")
fun reset(flow: DataFlow<*>) = flow.reset()

// Readers, each as a property, a call on the state, or a call taking the state.

val DataState<*>.isUninitialized: Boolean get() = this is DataState.Uninitialized

val DataState<*>.isLoading: Boolean get() = this is DataState.Loading

@JvmName("isLoadingCall")
fun DataState<*>.isLoading(): Boolean = isLoading

@JvmName("isLoadingOf")
fun isLoading(state: DataState<*>): Boolean = state.isLoading

val DataState<*>.isSuccess: Boolean get() = this is DataState.Success

@JvmName("isSuccessCall")
fun DataState<*>.isSuccess(): Boolean = isSuccess

@JvmName("isSuccessOf")
fun isSuccess(state: DataState<*>): Boolean = state.isSuccess

val DataState<*>.isFailed: Boolean get() = this is DataState.Failed

@JvmName("isFailedCall")
fun DataState<*>.isFailed(): Boolean = isFailed

@JvmName("isFailedOf")
fun isFailed(state: DataState<*>): Boolean = state.isFailed

fun DataState<*>.isUninitializedOrLoading(): Boolean = isUninitialized || isLoading

/** The loaded value; throws when the state is not a success. */
val <T> DataState<T>.success: T
    get() = when (this) {
        is DataState.Success -> value
        else -> throw IllegalStateException("No success value in $this")
    }

@JvmName("getSuccessCall")
fun <T> DataState<T>.getSuccess(): T = success

@JvmName("getSuccessOf")
fun <T> getSuccess(state: DataState<T>): T = state.success

fun <T> DataState<T>.getSuccessOrNull(): T? = (this as? DataState.Success)?.value

/** The error of a failed state; throws when the state did not fail. */
val DataState<*>.failed: Throwable
    get() = when (this) {
        is DataState.Failed -> throwable
        else -> throw IllegalStateException("No failure in $this")
    }

@JvmName("getFailedCall")
fun DataState<*>.getFailed(): Throwable = failed

@JvmName("getFailedOf")
fun getFailed(state: DataState<*>): Throwable = state.failed

fun anyLoading(vararg states: DataState<*>): Boolean = states.any { it.isLoading }

fun DataState<*>.anyLoading(): Boolean = anyLoading(this)

fun anyFailed(vararg states: DataState<*>): Boolean = states.any { it.isFailed }

fun DataState<*>.anyFailed(): Boolean = anyFailed(this)

fun DataState<*>.anyFailedOrUninitialized(): Boolean = isFailed || isUninitialized

fun anyLoadingOrUninitialized(vararg states: DataState<*>): Boolean =
    states.any { it.isLoading || it.isUninitialized }

fun DataState<*>.anyLoadingOrUninitialized(): Boolean = anyLoadingOrUninitialized(this)

fun allSuccess(vararg states: DataState<*>): Boolean = states.all { it.isSuccess }

fun DataState<*>.allSuccess(): Boolean = allSuccess(this)
