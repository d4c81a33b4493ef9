/*
 * Copies a podcast's id, name and thumbnail into a dashboard widget view model.
 */
package ro.daltenix.app.ui.dashboard

import ro.daltenix.app.models.Podcast

data class PodcastViewModel(
    private val podcast: Podcast,
) : WidgetViewModel() {
    val id = podcast.id
    val name = podcast.name
    val thumbnail = podcast.thumbnail
}
