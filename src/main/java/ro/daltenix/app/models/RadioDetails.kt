/*
 * Live radio station data that converts into a player Audio only when a stream URL exists.
 */
package ro.daltenix.app.models

import ro.daltenix.app.core_player.extensions.RADIO_WIDGET_ID
import ro.daltenix.app.core_player.models.Audio
import ro.daltenix.app.core_player.models.AudioType

data class RadioDetails(
    val description: String,
    val title: String,
    val audioUrl: String?,
    val videoUrl: String,
    val thumbnail: String?,
) {
    fun toAudio(): Audio? {
        // A null audioUrl gives null. Otherwise the Audio carries the radio widget id, title,
        // description, stream URL and thumbnail, and is typed LIVE.
        return audioUrl?.let {
            Audio(
                RADIO_WIDGET_ID, title, description, it, -1, thumbnail = thumbnail, audioType = AudioType.LIVE
            )
        }
    }
}
