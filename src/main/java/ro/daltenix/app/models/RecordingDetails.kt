/*
 * Holds a recording's full details and converts them to a player Audio, restarting playback from
 * zero when the recording is nearly finished.
 */
package ro.daltenix.app.models

import java.time.LocalDateTime

import ro.daltenix.app.core_player.models.Audio
import ro.daltenix.app.core_player.models.AudioType
import ro.daltenix.app.utils.orZero

data class RecordingDetails(
    val id: Long,
    val title: String,
    val description: String?,
    val thumbnail: String?,
    val showName: String?,
    val publishedAt: LocalDateTime?,
    val audioUrl: String?,
    val duration: Long,
    val progress: Long?,
    val tags: List<String>,
    val shareUrl: String? = null,
) {
    /**
     * The remaining time is duration minus progress, for example 1000 and 990 give 10, and it
     * counts as listened when that is at most AUDIO_THRESHOLD.
     */
    val hasBeenListened: Boolean
        get() = (duration - progress.orZero()) <= AUDIO_THRESHOLD

    fun toAudio(): Audio? {
        return audioUrl?.let {
            // The show name, not the description, fills the Audio's third field.
            Audio(
                id,
                title,
                showName ?: "",
                it,
                duration,
                if (hasBeenListened) 0L else progress,
                thumbnail,
                AudioType.RECORDING,
            )
        }
    }
}
