/*
 * Exposes a news widget's title and slug, wrapping each news entry in a NewsItemViewModel.
 */
package ro.daltenix.app.ui.dashboard

import ro.daltenix.app.models.NewsWidget

data class NewsWidgetViewModel(
    private val newsWidget: NewsWidget
) : WidgetViewModel() {
    val title = newsWidget.title
    val slug = newsWidget.slug
    val news = newsWidget.news.map {
        NewsItemViewModel(it)
    }
}
