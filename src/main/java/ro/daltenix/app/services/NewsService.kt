/*
 * Fetches news details by slug by passing the call straight to the news API, so errors reach the
 * caller.
 */
package ro.daltenix.app.services

import javax.inject.Inject
import javax.inject.Singleton

import ro.daltenix.app.api.endpoints.NewsApi
import ro.daltenix.app.models.NewsDetails

@Singleton
class NewsService @Inject constructor(
    private val newsApi: NewsApi
) {

    suspend fun getNewsDetails(slug: String): NewsDetails {
        return newsApi.getNewsDetails(slug)
    }
}
