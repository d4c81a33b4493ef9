package unnamed

/**
 * An event an interceptor reports to its listeners; eventId tells events apart.
 */
abstract class InterceptorEvent {
    abstract val eventId: String
}
