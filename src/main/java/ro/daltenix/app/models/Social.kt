package ro.daltenix.app.models

/**
 * A podcast's link to one of its social network pages.
 */
data class Social(
    val name: String,
    val url: String,
)
