/*
 * Wraps fetched news details for display, mapping each news entry to a NewsItemViewModel at
 * construction.
 */
package ro.daltenix.app.ui.newsdetails

import ro.daltenix.app.models.NewsDetails
import ro.daltenix.app.ui.dashboard.NewsItemViewModel

data class NewsDetailsItemViewModel(
    private val newsDetails: NewsDetails
) {
    val news = newsDetails.news.map { newsItem ->
        NewsItemViewModel(newsItem)
    }
}
