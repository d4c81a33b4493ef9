/*
 * A titled widget section that lists podcasts; RadioWidget is another kind of Widget.
 */
package ro.daltenix.app.models

data class PodcastWidget(override val title: String, val podcasts: List<Podcast>) : Widget
