/*
 * Parsed forms of browse routes: four fixed sections, plus podcast and show detail pages carrying
 * an id.
 */
package ro.daltenix.app.core_player.utils

sealed class MediaBrowseParsedRoutes {
    object Root : MediaBrowseParsedRoutes()
    object Live : MediaBrowseParsedRoutes()
    object Podcasts : MediaBrowseParsedRoutes()
    object Shows : MediaBrowseParsedRoutes()
    data class PodcastDetails(val id: String) : MediaBrowseParsedRoutes()
    data class ShowDetails(val id: String) : MediaBrowseParsedRoutes()
}
