/*
 * Typed key that makes storage read and write its value as an Int.
 */
package ro.daltenix.app.storage

@JvmInline
value class IntPrefKey(override val name: String) : PrefKey<Int>
