/*
 * Loads the podcast list, the latest episodes of followed podcasts and paged podcast details, and
 * follows or unfollows a podcast. The JSON responses are turned into models by the extension
 * mappers at the bottom. follow returns the new subscription's id, and unfollow deletes a
 * subscription by id. PodcastDetails.subscriptionId is read from the subscription object included
 * in the details response.
 */
package ro.daltenix.app.api.endpoints

import net.mready.apiclient.delete
import net.mready.apiclient.formBody
import net.mready.apiclient.get
import net.mready.apiclient.post
import net.mready.json.FluidJson
import ro.daltenix.app.api.DalteNixApiClient
import ro.daltenix.app.models.Episode
import ro.daltenix.app.models.Pagination
import ro.daltenix.app.models.Podcast
import ro.daltenix.app.models.PodcastDetails
import ro.daltenix.app.models.Social
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PodcastApi @Inject constructor(
    private val apiClient: DalteNixApiClient
) {

    suspend fun getPodcasts(): List<Podcast> = apiClient.get("podcasts") {
        it["data"].array.map(FluidJson::toPodcast)
    }

    suspend fun getFollowedPodcastsEpisodes(): List<Episode> = apiClient.get(
        "subscriptions", params = mapOf("include" to "podcast.lastepisode")
    ) {
        // A missing data array yields an empty list. Entries without a lastepisode value are
        // dropped by mapNotNull. Each kept episode's description is replaced with its podcast's
        // name.
        it["data"].arrayOrNull?.mapNotNull {
            it["podcast"]["lastepisode"].orNull?.toEpisode()
                ?.copy(description = it["podcast"]["name"].stringOrNull)
        }.orEmpty()
    }

    /**
     * The page number goes into the query next to the include list, and the pagination is read
     * back from the response root.
     */
    suspend fun getPodcastDetails(id: Long, page: Int): PodcastDetails = apiClient.get(
        "podcasts/$id", params = mapOf("include" to "episodes,subscription,links", "page" to page)
    ) { it.toPodcastDetails() }

    /**
     * The returned value is the id of the subscription just created, read from data.id.
     */
    suspend fun follow(id: Long) = apiClient.post("subscriptions", body = formBody {
        value("podcast_id", id)
    }) { it["data"]["id"].long }

    suspend fun unfollow(id: Long) = apiClient.delete("subscriptions/$id") {}
}

fun FluidJson.toPodcast() = Podcast(
    id = this["id"].long,
    name = this["name"].string,
    thumbnail = this["image"].stringOrNull
)

/**
 * run scopes to "data", so a bare this[...] reads inside it, while this@toPodcastDetails reaches
 * the response root.
 */
internal fun FluidJson.toPodcastDetails() = this["data"].run {
    val episodes = this["episodes"].arrayOrNull?.map(FluidJson::toEpisode).orEmpty()
    val links = this["links"].arrayOrNull?.map {
        Social(name = it["name"].string, url = it["url"].string)
    }.orEmpty()

    // Pagination lives at the root of the response, not inside "data"
    val pagination = Pagination(
        currentPage = this@toPodcastDetails["for_pagination"]["current_page"].int,
        lastPage = this@toPodcastDetails["for_pagination"]["last_page"].int
    )

    PodcastDetails(
        id = this["id"].long,
        name = this["name"].string,
        host = this["host"].stringOrNull,
        description = this["description"].stringOrNull,
        thumbnail = this["image"].stringOrNull,
        subscriptionId = this["subscription"]["id"].longOrNull,
        episodes = episodes,
        socials = links,
        pagination = pagination
    )
}
