/*
 * Exposes a podcast widget's title and wraps each of its podcasts in a PodcastViewModel.
 */
package ro.daltenix.app.ui.dashboard

import ro.daltenix.app.models.PodcastWidget

data class PodcastWidgetViewModel(
    private val podcastWidget: PodcastWidget
) : WidgetViewModel() {
    val title = podcastWidget.title
    val podcasts = podcastWidget.podcasts.map {
        PodcastViewModel(it)
    }
}
