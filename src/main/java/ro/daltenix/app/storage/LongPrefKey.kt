/*
 * Typed key that makes storage read and write its value as a Long.
 */
package ro.daltenix.app.storage

@JvmInline
value class LongPrefKey(override val name: String) : PrefKey<Long>
