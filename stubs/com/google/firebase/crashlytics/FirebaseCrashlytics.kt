// Stand-in for Firebase Crashlytics: a recorded exception is written to the device log.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics internal constructor() {
    fun recordException(throwable: Throwable) {
        Log.e("Crashlytics", "Recorded exception", throwable)
    }

    companion object {
        internal val instance = FirebaseCrashlytics()
    }
}
