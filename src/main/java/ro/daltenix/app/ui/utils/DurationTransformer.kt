/*
 * Turns a millisecond duration into Romanian text made of hours, minutes and seconds, zero-padding
 * the parts with timeAddZeros.
 */
package ro.daltenix.app.ui.utils

import ro.daltenix.app.core_player.extensions.timeAddZeros

object DurationTransformer {

    fun millisToDuration(duration: Long): String {
        val sec = (duration / 1000).toInt() % 60
        val min = (duration / (1000 * 60) % 60).toInt()
        // Hours are taken modulo 24, so whole days are dropped. For example, 3,725,000 ms gives
        // hour 1, min 2 and sec 5.
        val hour = (duration / (1000 * 60 * 60) % 24).toInt()
        val builder = StringBuilder("")

        when {
            hour > 1 -> builder.append("${timeAddZeros(hour, addNumberPrefix = false)} ore")
            hour == 1 -> builder.append("${timeAddZeros(hour, addNumberPrefix = false)} oră")
        }

        // A zero-minute part is left out. With 1h 0m, only the hour is shown.
        if (min > 0)
            builder.append(" ${timeAddZeros(min, "0")} minute")


        // Seconds appear only below one hour, so the text is never empty.
        if (hour == 0)
            builder.append(" ${timeAddZeros(sec, "00")} secunde")

        val text = builder.toString()

        // Every part after the hour starts with a space. When there is no hour part, that first
        // space is removed.
        return if (text.startsWith(" ")) {
            text.replaceFirst(" ", "")
        } else {
            text
        }
    }

}
