/*
 * Exposes a news item's fields for display; startAt is null when the item has no start time.
 */
package ro.daltenix.app.ui.dashboard

import ro.daltenix.app.models.News

data class NewsItemViewModel(private val news: News) : WidgetViewModel() {
    val id = news.id
    val description = news.description
    val startAt = news.startsAt?.format(timestampDateFormatter)
    val thumbnail = news.thumbnail
    val url = news.url
}
