package ro.daltenix.app.api.endpoints

import javax.inject.Inject
import javax.inject.Singleton
import net.mready.apiclient.formBody
import net.mready.apiclient.get
import net.mready.apiclient.post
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
            // A missing or non-array "data" gives an empty list instead of failing.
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
            parameters = mapOf(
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
                // The progress is sent as a whole Long, the same unit getWatchedEpisodes reads
                // back after truncation.
                value("progress", progress)
                value("type", audioType.type)
            },
        ) { }
    }

    suspend fun getUpcomingEpisodes(): List<Episode> {
        return apiClient.get<List<Episode>>(
            "episodes/latest",
            parameters = mapOf(
                "include" to "podcast",
            ),
        ) {
            it["data"].arrayOrNull?.map {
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
                // Entries whose "podcast" gives null through orNull are dropped by mapNotNull.
                // Entries with a podcast must have a name, or string throws.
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
