package ro.daltenix.app.services

import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * A failed task resumes with an empty string instead of throwing, so callers must handle "" as the
 * failure result.
 */
suspend fun Task<String>.await(): String {
    return suspendCoroutine { continuation ->
        addOnSuccessListener { data -> continuation.resume(data) }
        addOnFailureListener { continuation.resume("") }
    }
}
