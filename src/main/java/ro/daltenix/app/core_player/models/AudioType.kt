/*
 * Classifies an Audio; each constant's string becomes the metadata genre.
 */
package ro.daltenix.app.core_player.models

enum class AudioType(val type: String) {
    EPISODE("episode"),
    RECORDING("record"),
    LIVE("live")
}
