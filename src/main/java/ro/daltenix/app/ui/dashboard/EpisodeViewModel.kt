/*
 * Turns an Episode into the fields an episode row shows. The timestamp joins the publish date and
 * the duration (taken as seconds and passed on as milliseconds) with " • ", and leaves out any
 * part that is missing.
 */
package ro.daltenix.app.ui.dashboard

import ro.daltenix.app.core_player.models.Audio
import ro.daltenix.app.models.Episode
import ro.daltenix.app.ui.episodedetails.timestampDateFormatter
import ro.daltenix.app.ui.utils.DurationTransformer

data class EpisodeViewModel(private val episode: Episode) : WidgetViewModel() {
    val id = episode.id
    val title = episode.title
    /**
     * The "Invitați: " prefix is added only when guests is non-null.
     */
    val guests = episode.guests?.let { "Invitați: $it" }
    val description = episode.description
    val thumbnail = episode.thumbnail
    /**
     * Listening progress as a fraction of the duration: 30 and 120 give 0.25. It is null if either
     * value is missing.
     */
    val progress = if (episode.progress != null && episode.duration != null) episode.progress / episode.duration.toFloat() else null
    val audio: Audio? = episode.toAudio()
    // duration is in seconds
    val timestamp = listOfNotNull(episode.publishedAt?.format(timestampDateFormatter), episode.duration?.let { DurationTransformer.millisToDuration(it * 1000) }).joinToString(" • ")
}
