/*
 * Saves typed values in a private SharedPreferences file and picks the getter or putter by key
 * kind. Set and delete use apply, which updates memory now and disk later. Clear uses commit,
 * which writes before it returns.
 */
package ro.daltenix.app.storage

import android.content.Context
import android.content.SharedPreferences

open class PreferencesStorage(context: Context, fileName: String) {
    protected val preferences: SharedPreferences =
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE)

    /**
     * Checks contains first, so a missing entry gives null instead of the getter's default. For
     * example, an unset IntPrefKey returns null, not 0.
     */
    fun <T> get(key: PrefKey<T>): T? {
        if (!preferences.contains(key.name)) {
            return null
        }

        @Suppress("UNCHECKED_CAST")
        return when (key) {
            is StringPrefKey -> preferences.getString(key.name, null)
            is BooleanPrefKey -> preferences.getBoolean(key.name, false)
            is IntPrefKey -> preferences.getInt(key.name, 0)
            is LongPrefKey -> preferences.getLong(key.name, 0)
            is FloatPrefKey -> preferences.getFloat(key.name, 0f)
            else -> error("Unsupported key: $key")
        } as T?
    }

    /**
     * Casts value to the key's type; as an operator, it allows storage[key] = value.
     */
    operator fun <T> set(key: PrefKey<T>, value: T) {
        return when (key) {
            is StringPrefKey -> preferences.edit().putString(key.name, value as String).apply()
            is BooleanPrefKey -> preferences.edit().putBoolean(key.name, value as Boolean).apply()
            is IntPrefKey -> preferences.edit().putInt(key.name, value as Int).apply()
            is LongPrefKey -> preferences.edit().putLong(key.name, value as Long).apply()
            is FloatPrefKey -> preferences.edit().putFloat(key.name, value as Float).apply()
            else -> error("Unsupported key: $key")
        }
    }

    /**
     * One editor collects every removal, then applies them all at once.
     */
    fun delete(vararg keys: PrefKey<*>) {
        preferences.edit().apply {
            keys.forEach {
                remove(it.name)
            }
        }.apply()
    }

    fun clear() {
        preferences.edit().clear().commit()
    }
}
