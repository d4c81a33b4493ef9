package ro.daltenix.app.models

/**
 * The first recording's thumbnail serves as the show's icon.
 */
data class Show(
    val id: Long,
    val title: String,
    val recordings: List<Recording>,
)
