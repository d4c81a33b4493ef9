/*
 * Typed key that makes storage read and write its value as a Boolean.
 */
package ro.daltenix.app.storage

@JvmInline
value class BooleanPrefKey(override val name: String) : PrefKey<Boolean>
