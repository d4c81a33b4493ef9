/*
 * Turns a RecordingDetails model into display values, all computed once at construction: copied
 * text fields, an Audio for the player, a combined date and duration label, and a progress
 * fraction.
 */
package ro.daltenix.app.ui.recordingdetails

import ro.daltenix.app.core_player.models.Audio
import ro.daltenix.app.models.RecordingDetails
import ro.daltenix.app.ui.episodedetails.timestampDateFormatter
import ro.daltenix.app.ui.utils.DurationTransformer

data class RecordingDetailsItemViewModel(
    private val recordingDetails: RecordingDetails
) {
    val thumbnail: String? =
        recordingDetails.thumbnail
    val title: String =
        recordingDetails.title
    val description: String? =
        recordingDetails.description
    val showName: String? =
        recordingDetails.showName
    val shareUrl: String? = recordingDetails.shareUrl
    val tags: List<String> = recordingDetails.tags
    val audio: Audio? = recordingDetails.toAudio()
    val hasBeenListened: Boolean = recordingDetails.hasBeenListened
    /**
     * Joins the formatted publish date and the length with a bullet; a null date leaves only the
     * duration. Multiplying by 1000 means duration is taken as seconds.
     */
    val timestamp: String = listOfNotNull(
        recordingDetails.publishedAt?.format(timestampDateFormatter),
        DurationTransformer.millisToDuration(recordingDetails.duration * 1000)).joinToString(" \u2022 ")
    /**
     * Progress is divided by duration, so 30 of 120 gives 0.25; this is null when no progress is
     * recorded.
     */
    val progress: Float? = recordingDetails.progress?.let { it.toFloat() / recordingDetails.duration }
}
