/*
 * Combines a set of ErrorInterceptors so they act as one emitter, routing each error to the first
 * interceptor that accepts it.
 */
package unnamed

class CompositeInterceptorEmitter(internal val interceptors: Set<ErrorInterceptor>) :
    InterceptorEmitter {
    override fun accepts(throwable: Throwable) = interceptors.any { it.accepts(throwable) }

    override suspend fun awaitRetry(throwable: Throwable) {
        // With several accepting interceptors, the set's iteration order decides which one waits
        // for the retry.
        val interceptor = interceptors.find { it.accepts(throwable) }
        // No interceptor handles this error: propagate it unchanged
        (interceptor ?: throw throwable).awaitRetry(throwable)
    }

    /**
     * Only ErrorInterceptor or CompositeInterceptorEmitter can be merged, and set union drops
     * duplicates.
     */
    override fun plus(other: InterceptorEmitter): InterceptorEmitter = when (other) {
        is ErrorInterceptor -> CompositeInterceptorEmitter(interceptors + setOf(other))
        is CompositeInterceptorEmitter -> CompositeInterceptorEmitter(interceptors + other.interceptors)
        else -> throw AssertionError()
    }
}
