/*
 * Turns an EpisodeDetails into display-ready values for the episode details screen: most fields
 * are copied as is, guests gain a Romanian label, and the timestamp and progress are derived from
 * the date, duration and listened position.
 */
package ro.daltenix.app.ui.episodedetails

import ro.daltenix.app.core_player.models.Audio
import ro.daltenix.app.models.EpisodeDetails
import ro.daltenix.app.ui.utils.DurationTransformer

data class EpisodeDetailsItemViewModel(private val episodeDetails: EpisodeDetails) {

    val thumbnail = episodeDetails.thumbnail
    val title = episodeDetails.title
    val podcastName = episodeDetails.podcastName
    val podcastId = episodeDetails.podcastId
    val description = episodeDetails.description
    val guests = episodeDetails.guests?.let { "Invitați: $it" }
    val shareUrl = episodeDetails.shareUrl
    val videoUrl = episodeDetails.videoUrl
    val hasBeenListened = episodeDetails.hasBeenListened
    val tags = episodeDetails.tags

    val audio: Audio? = episodeDetails.toAudio()

    /**
     * Duration is multiplied by 1000 before formatting, so it is treated as seconds. A null
     * publish date is dropped by listOfNotNull, leaving only the duration with no separator.
     */
    val timestamp = listOfNotNull(episodeDetails.publishedAt?.format(timestampDateFormatter),
            DurationTransformer.millisToDuration(episodeDetails.duration * 1000)).joinToString(" • ")

    /**
     * Progress becomes a fraction of the duration, e.g. 30 of 120 gives 0.25; a null progress
     * stays null.
     */
    val progress = episodeDetails.progress?.let { it.toFloat() / episodeDetails.duration }
}
