/*
 * Fetches the show list and one show's paged recordings with GET requests. Each method converts
 * the JSON "data" array item by item into models.
 */
package ro.daltenix.app.api.endpoints

import javax.inject.Inject
import javax.inject.Singleton
import net.mready.apiclient.get
import ro.daltenix.app.api.DalteNixApiClient
import ro.daltenix.app.models.Pagination
import ro.daltenix.app.models.Show
import ro.daltenix.app.models.ShowDetails

@Singleton
class ShowApi @Inject constructor(
    private val apiClient: DalteNixApiClient,
) {
    suspend fun getShows(): List<Show> =
        apiClient.get(
            endpoint = "shows",
            params = mapOf("include" to "records"),
        ) {
            it["data"].array.map { s -> s.toShow() }
        }

    /**
     * The show id becomes the "filter[Emisiune]" query value. tag comes only from the first
     * recording, so an empty "data" array makes first() throw NoSuchElementException. Page numbers
     * are read from "for_pagination".
     */
    suspend fun getShowDetails(id: Long, page: Int): ShowDetails =
        apiClient.get(
            endpoint = "recordings",
            params = mapOf(
                "filter[Emisiune]" to id.toString(),
                "page" to page,
            )
        ) { response ->
            val recordings = response["data"]
            ShowDetails(
                tag = recordings.array.first()["tag"].stringOrNull,
                recordings = recordings.array.map { it.toRecording() },
                pagination = Pagination(
                    currentPage = response["for_pagination"]["current_page"].int,
                    lastPage = response["for_pagination"]["last_page"].int,
                )
            )
        }
}
