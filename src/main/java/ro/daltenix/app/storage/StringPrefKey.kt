/*
 * Typed key that makes storage read and write its value as a String.
 */
package ro.daltenix.app.storage

@JvmInline
value class StringPrefKey(override val name: String) : PrefKey<String>
