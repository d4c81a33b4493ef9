/*
 * Flattens a PodcastDetails into display fields alongside an episode list and a more-pages flag.
 */
package ro.daltenix.app.ui.podcastdetails

import ro.daltenix.app.models.PodcastDetails
import ro.daltenix.app.models.Social
import ro.daltenix.app.ui.dashboard.EpisodeViewModel

data class PodcastDetailsItemViewModel(
    val hasMorePages: Boolean,
    val episodes: List<EpisodeViewModel>, private val podcastDetails: PodcastDetails
) {
    val thumbnail = podcastDetails.thumbnail
    val name = podcastDetails.name
    /**
     * Stays null without a host; otherwise becomes "Cu " followed by the host.
     */
    val host = podcastDetails.host?.let { "Cu $it" }
    val id = podcastDetails.id
    val description = podcastDetails.description
    val socials: List<Social> = podcastDetails.socials
}
