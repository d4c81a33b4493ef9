/*
 * Formats millisecond durations as clock strings and adds small Bundle and Boolean conversions.
 */
package ro.daltenix.app.core_player.extensions

import android.os.Bundle

fun timeAddZeros(number: Int?, ifZero: String = "", addNumberPrefix: Boolean = true): String {
    return when {
        number != 0 && number in 1..9 -> "${if (addNumberPrefix) "0" else ""}${number ?: 0}"
        number == 0 -> ifZero
        else -> number.toString()
    }
}

fun Long.millisToDuration(): String {
    val seconds = ((this / 1000).toInt()) % 60
    val minutes = ((this / (1000 * 60)) % 60).toInt()
    val hours = ((this / (1000 * 60 * 60)) % 24).toInt()
    // Hours are taken modulo 24. For example, 65000 ms renders as ":01:05", which loses its
    // leading colon to give "01:05". 5000 ms gives "0:05".
    val output = "${timeAddZeros(hours)}:${timeAddZeros(minutes, if (hours > 0) "00" else "0")}:${timeAddZeros(seconds, "00")}"
    return if (output.startsWith(":")) output.replaceFirst(":", "") else output
}

/**
 * Merges other into the receiver, or into a new Bundle when the receiver is null. The receiver is
 * changed in place, and on shared keys other's values win.
 */
operator fun Bundle?.plus(other: Bundle?): Bundle? {
    return (this ?: Bundle()).also { it.putAll(other ?: Bundle()) }
}
fun Boolean.toFloat() = if (this) 1f else 0f
