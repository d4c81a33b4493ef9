package ro.daltenix.app.models

/**
 * A null thumbnail leaves the media item built from this without an icon.
 */
data class Podcast(
    val id: Long,
    val name: String,
    val thumbnail: String?,
)
