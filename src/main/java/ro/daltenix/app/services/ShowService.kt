/*
 * Thin singleton wrapper that passes show-list and paged show-detail requests straight to ShowApi,
 * with no caching and no error handling.
 */
package ro.daltenix.app.services

import javax.inject.Inject
import javax.inject.Singleton
import ro.daltenix.app.api.endpoints.ShowApi
import ro.daltenix.app.models.Show
import ro.daltenix.app.models.ShowDetails

@Singleton
class ShowService @Inject constructor(
    private val showApi: ShowApi
) {
    suspend fun getShows(): List<Show> {
        return showApi.getShows()
    }

    suspend fun getShowDetails(id: Long, page: Int): ShowDetails {
        return showApi.getShowDetails(id, page)
    }
}
