/*
 * Converts browse route strings into MediaBrowseParsedRoutes, checking the fixed section names
 * first and then the "prefix/id" detail form.
 */
package ro.daltenix.app.core_player.utils

import android.net.Uri

object MediaBrowseRoutes {
    const val ROOT = "root"
    const val LIVE = "live"
    const val PODCASTS = "podcasts"
    const val SHOWS = "shows"

    const val PODCAST_DETAILS = "podcastDetails"
    const val SHOW_DETAILS = "showDetails"

    fun parseRoute(route: String): MediaBrowseParsedRoutes {
        // Uri.parse drops any query, so "live?x=1" still has the path "live" and matches LIVE.
        when(Uri.parse(route).path){
            ROOT -> {
                return MediaBrowseParsedRoutes.Root
            }
            LIVE -> {
                return MediaBrowseParsedRoutes.Live
            }
            SHOWS -> {
                return MediaBrowseParsedRoutes.Shows
            }
            PODCASTS -> {
                return MediaBrowseParsedRoutes.Podcasts
            }
        }

        // Detail routes have the form "prefix/id". For example, "podcastDetails/42" splits into
        // ["podcastDetails", "42"] and gives PodcastDetails("42"). Segments after the id are
        // ignored, and the id is required.
        val split = route.split("/")
        return when (split[0]) {
            PODCAST_DETAILS -> {
                MediaBrowseParsedRoutes.PodcastDetails(split[1])
            }
            SHOW_DETAILS -> {
                MediaBrowseParsedRoutes.ShowDetails(split[1])
            }
            else -> {
                // Any other prefix, such as "episodes/3", is rejected with this exception.
                throw IllegalArgumentException("Invalid route: $route")
            }
        }
    }
}
