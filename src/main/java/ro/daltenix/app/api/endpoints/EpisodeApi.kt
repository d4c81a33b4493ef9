/*
 * Wraps the episode endpoints: listening history, episode details, progress reporting, and the
 * latest and recommended lists. It also holds the mappers from JSON to Episode and EpisodeDetails.
 * The list calls read "data" through arrayOrNull, so a missing array returns an empty list.
 * Progress is posted to "listens", read back from the same endpoint by getWatchedEpisodes, and
 * read from the embedded "listen" object in details.
 */
package ro.daltenix.app.api.endpoints

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import javax.inject.Singleton
import net.mready.apiclient.formBody
import net.mready.apiclient.get
import net.mready.apiclient.post
import net.mready.json.FluidJson
import ro.daltenix.app.api.DalteNixApiClient
import ro.daltenix.app.core_player.models.AudioType
import ro.daltenix.app.models.Episode
import ro.daltenix.app.models.EpisodeDetails
import ro.daltenix.app.utils.orNull

@Singleton
class EpisodeApi @Inject constructor(
    private val apiClient: DalteNixApiClient,
) {
    suspend fun getWatchedEpisodes(): List<Episode> {
        return apiClient.get<List<Episode>>("listens") {
            // Each history entry nests the episode under "episode" and keeps progress at the
            // entry's top level. The double progress is truncated by toLong, so 42.9 becomes 42.
            it["data"].arrayOrNull?.map {
                val episode = it["episode"]

                Episode(
                    id = episode["id"].long,
                    title = episode["title"].string,
                    description = episode["podcast"]["name"].stringOrNull,
                    thumbnail = episode["image"].stringOrNull
                        .takeIf { !it.isNullOrEmpty() },
                    guests = episode["guests"].stringOrNull,
                    audioUrl = episode["audio_url"].stringOrNull,
                    duration = episode["duration"].longOrNull,
                    progress = it["progress"].doubleOrNull?.toLong().orNull(),
                )
            } ?: emptyList()
        }
    }

    suspend fun getEpisodeDetails(id: Long): EpisodeDetails {
        return apiClient.get<EpisodeDetails>(
            "episodes/$id",
            params = mapOf(
                "include" to "listen,tags,podcast",
            ),
        ) {
            it["data"].toEpisodeDetails()
        }
    }

    suspend fun updateAudioProgress(
        id: Long,
        progress: Long,
        audioType: AudioType,
    ) {
        apiClient.post<Unit>(
            "listens",
            body = formBody {
                value("episode_id", id)
                value("progress", progress)
                value("type", audioType.type)
            },
        ) { }
    }

    suspend fun getUpcomingEpisodes(): List<Episode> {
        return apiClient.get<List<Episode>>(
            "episodes/latest",
            params = mapOf(
                "include" to "podcast",
            ),
        ) {
            it["data"].arrayOrNull?.map {
                // The episode's own description is replaced by its podcast name, which is null
                // when no podcast name is present.
                it.toEpisode()
                    .copy(
                        description = it["podcast"]["name"].stringOrNull,
                    )
            } ?: emptyList()
        }
    }

    suspend fun getRecommendedEpisodes(): List<Episode> {
        return apiClient.get<List<Episode>>("recommendations") {
            it["data"].arrayOrNull?.mapNotNull {
                // Recommendations whose podcast lookup gives null are dropped by mapNotNull. For
                // the others the podcast name is required.
                it["podcast"].orNull?.let { podcast ->
                    it.toEpisode()
                        .copy(
                            description = podcast["name"].string,
                        )
                }
            } ?: emptyList()
        }
    }
}

private val episodeDateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

/**
 * An empty image becomes null, guests starting with "-" are treated as none, and an empty
 * published_at gives a null date.
 */
fun FluidJson.toEpisode() = Episode(
    id = this["id"].long,
    title = this["title"].string,
    description = this["description"].stringOrNull,
    thumbnail = this["image"].stringOrNull?.takeIf { it.isNotEmpty() },
    guests = this["guests"].stringOrNull?.takeIf { !it.startsWith("-") },
    publishedAt = this["published_at"].string.takeIf { it.isNotEmpty() }
        ?.let { LocalDateTime.parse(it, episodeDateFormatter) },
    progress = this["progress"].longOrNull.orNull(),
    duration = this["duration"].longOrNull,
    audioUrl = this["audio_url"].stringOrNull)

/**
 * Unlike toEpisode, duration and the tags array are required here, progress comes from the nested
 * "listen" object, and an empty image is kept rather than turned into null.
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
        ?.let { LocalDateTime.parse(it, episodeDateFormatter) },
    shareUrl = this["share_url"].stringOrNull
)
