/*
 * Fetches one news entry by its slug and turns the response's "data" object into a NewsDetails
 * holding its title and its list of items.
 */
package ro.daltenix.app.api.endpoints

import net.mready.apiclient.get
import net.mready.json.FluidJson
import ro.daltenix.app.api.DalteNixApiClient
import ro.daltenix.app.models.NewsDetails
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NewsApi @Inject constructor(
    private val apiClient: DalteNixApiClient
) {

    suspend fun getNewsDetails(slug: String) = apiClient.get("news/$slug") {
        NewsDetails(title = it["data"]["title"].string,
            news = it["data"]["items"].array.map(FluidJson::toNews))
    }
}
