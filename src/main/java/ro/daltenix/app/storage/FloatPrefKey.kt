/*
 * Typed key that makes storage read and write its value as a Float.
 */
package ro.daltenix.app.storage

@JvmInline
value class FloatPrefKey(override val name: String) : PrefKey<Float>
