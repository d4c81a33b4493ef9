/*
 * Builds and reads media ids of the form "kind/id": the constants name each kind, and parseRoute
 * maps the first '/' segment to a MediaPlayableParsedRoutes case.
 */
package ro.daltenix.app.core_player.utils

object MediaPlayableRoutes {
    const val RECORDING = "recording"
    const val EPISODE = "episode"
    const val LIVE = "live"
    fun parseRoute(route: String): MediaPlayableParsedRoutes {
        // Known kinds need a second segment, so "episode/42" gives Episode("42") and extra
        // segments are ignored; any other first segment, even "", becomes Unknown.
        val parts = route.split('/')
        return when (parts[0]) {
            RECORDING -> MediaPlayableParsedRoutes.Recording(parts[1])
            EPISODE -> MediaPlayableParsedRoutes.Episode(parts[1])
            LIVE -> MediaPlayableParsedRoutes.Live(parts[1])
            else -> MediaPlayableParsedRoutes.Unknown(parts[0])
        }
    }
}
