/*
 * Copies a recording's fields for display and derives its playback progress fraction and Audio.
 */
package ro.daltenix.app.ui.dashboard

import ro.daltenix.app.core_player.models.Audio
import ro.daltenix.app.models.Recording

data class RecordingViewModel(
    private val recording: Recording
) : WidgetViewModel() {
    val id = recording.id
    val title = recording.title
    val audioUrl = recording.audioUrl
    val description = recording.description
    val thumbnail = recording.thumbnail
    /**
     * Divides progress by duration, so 30 of 120 gives 0.25; null if either value is missing.
     */
    val progress = if (recording.progress != null && recording.duration != null) {
        recording.progress.toFloat() / recording.duration.toFloat()
    } else {
        null
    }
    val audio: Audio? = recording.toAudio()
}
