/*
 * Parsed forms of playable routes, each kind carrying the id string of the item to play.
 */
package ro.daltenix.app.core_player.utils

sealed class MediaPlayableParsedRoutes {
    abstract val id: String
    data class Live(override val id: String) : MediaPlayableParsedRoutes()
    data class Episode(override val id: String) : MediaPlayableParsedRoutes()
    data class Recording(override val id: String) : MediaPlayableParsedRoutes()
    data class Unknown(override val id: String) : MediaPlayableParsedRoutes()
}
