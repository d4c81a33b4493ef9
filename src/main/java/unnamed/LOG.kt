package unnamed

import android.util.Log

/**
 * The app's logger; messages go to logcat under one tag while enabled.
 */
object LOG {
    private const val TAG = "App"

    var enabled = true

    fun log(priority: Int, message: String, throwable: Throwable?) {
        Log.println(priority, TAG, if (throwable == null) message else "$message\n${Log.getStackTraceString(throwable)}")
    }

    fun info(message: String) {
        if (enabled) log(Log.INFO, message, null)
    }

    fun error(message: String) {
        if (enabled) log(Log.ERROR, message, null)
    }
}
