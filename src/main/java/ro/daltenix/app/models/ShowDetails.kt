/*
 * Holds one page of recordings, an optional tag and the pagination state.
 */
package ro.daltenix.app.models

data class ShowDetails(
    val tag: String?,
    val recordings: List<Recording>,
    val pagination: Pagination,
)
