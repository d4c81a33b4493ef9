/*
 * The full view of one podcast: its profile fields, one page of episodes, its socials, and the
 * paging state for loading more.
 */
package ro.daltenix.app.models

data class PodcastDetails(
    val id: Long,
    val name: String,
    val host: String?,
    val description: String?,
    val thumbnail: String?,
    val subscriptionId: Long?,
    val episodes: List<Episode>,
    val socials: List<Social>,
    val pagination: Pagination,
)
