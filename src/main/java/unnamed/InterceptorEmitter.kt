package unnamed

/**
 * Something that can take over a failed call: accepts tells whether it handles the error, and
 * awaitRetry suspends the call until it may run again.
 */
interface InterceptorEmitter {
    fun accepts(throwable: Throwable): Boolean

    suspend fun awaitRetry(throwable: Throwable)

    operator fun plus(other: InterceptorEmitter): InterceptorEmitter
}
