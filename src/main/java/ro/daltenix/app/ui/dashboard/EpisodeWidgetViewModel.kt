/*
 * Keeps the widget title and maps each episode, in order, to an EpisodeViewModel.
 */
package ro.daltenix.app.ui.dashboard

import ro.daltenix.app.models.EpisodeWidget

data class EpisodeWidgetViewModel(private val episodeWidget: EpisodeWidget) : WidgetViewModel() {
    val title = episodeWidget.title
    val episodes = episodeWidget.episodes.map(::EpisodeViewModel)
}
