// Stand-in for Google Play services' Task, with only the members the app calls: the outcome of
// an operation that the stand-ins complete before handing it out, so listeners run at once.
package com.google.android.gms.tasks

class Task<T> private constructor(private val value: T?, val exception: Exception?) {

    val isSuccessful: Boolean get() = exception == null

    @Suppress("UNCHECKED_CAST")
    val result: T get() = if (exception == null) value as T else throw IllegalStateException(exception)

    fun addOnSuccessListener(listener: (T) -> Unit): Task<T> = apply { if (isSuccessful) listener(result) }

    fun addOnFailureListener(listener: (Exception) -> Unit): Task<T> = apply { exception?.let(listener) }

    companion object {
        fun <T> forResult(value: T): Task<T> = Task(value, null)
        fun <T> forException(exception: Exception): Task<T> = Task(null, exception)
    }
}
