/*
 * Sealed so storage can match each key kind; name is the preferences entry name.
 */
package ro.daltenix.app.storage

sealed interface PrefKey<T> {
    val name: String
}
