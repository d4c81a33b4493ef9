/*
 * Pairs an event identifier with the throwable it reports.
 */
package unnamed

data class ErrorEvent(override val eventId: String, val throwable: Throwable) : InterceptorEvent()
