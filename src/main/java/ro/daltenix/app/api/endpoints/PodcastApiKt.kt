package ro.daltenix.app.api.endpoints

import net.mready.json.FluidJson
import ro.daltenix.app.models.Pagination
import ro.daltenix.app.models.Podcast
import ro.daltenix.app.models.PodcastDetails
import ro.daltenix.app.models.Social

fun FluidJson.toPodcast() = Podcast(
    id = this["id"].long,
    name = this["name"].string,
    thumbnail = this["image"].stringOrNull
)

/**
 * The receiver is the whole response. Entity fields are read from data, and the labelled this
 * reaches the root. Missing episodes or links arrays give empty lists.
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
