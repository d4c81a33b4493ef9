package ro.daltenix.app.api.endpoints

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import net.mready.json.FluidJson
import ro.daltenix.app.models.Episode
import ro.daltenix.app.models.EpisodeDetails
import ro.daltenix.app.utils.orNull

/**
 * Both mappers parse published_at with this pattern, so a value with a "T" separator or a zone
 * suffix fails to parse.
 */
private val recordingDateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

/**
 * A guests value starting with "-" counts as absent. An empty published_at gives a null date
 * instead of a parse failure.
 */
fun FluidJson.toEpisode() = Episode(
    id = this["id"].long,
    title = this["title"].string,
    description = this["description"].stringOrNull,
    thumbnail = this["image"].stringOrNull?.takeIf { it.isNotEmpty() },
    guests = this["guests"].stringOrNull?.takeIf { !it.startsWith("-") },
    publishedAt = this["published_at"].string.takeIf { it.isNotEmpty() }
        ?.let { LocalDateTime.parse(it, recordingDateFormatter) },
    progress = this["progress"].longOrNull.orNull(),
    duration = this["duration"].longOrNull,
    audioUrl = this["audio_url"].stringOrNull)

/**
 * Unlike toEpisode, progress comes from the nested listen object as a double and is truncated, and
 * duration is required.
 */
internal fun FluidJson.toEpisodeDetails() = EpisodeDetails(
    id = this["id"].long,
    title = this["title"].string,
    description = this["description"].stringOrNull,
    podcastName = this["podcast"]["name"].stringOrNull,
    podcastId = this["podcast"]["id"].longOrNull,
    guests = this["guests"].stringOrNull?.takeIf { !it.startsWith("-") },
    duration = this["duration"].long,
    thumbnail = this["image"].stringOrNull,
    audioUrl = this["audio_url"].stringOrNull,
    videoUrl = this["video_url"].stringOrNull,
    progress = this["listen"]["progress"].doubleOrNull?.toLong().orNull(),
    tags = this["tags"].array.map { it["name"].string },
    publishedAt = this["published_at"].string.takeIf { it.isNotEmpty() }
        ?.let { LocalDateTime.parse(it, recordingDateFormatter) },
    shareUrl = this["share_url"].stringOrNull
)
