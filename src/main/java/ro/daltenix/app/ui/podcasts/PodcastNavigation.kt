/*
 * Builds a nested navigation graph for the podcast section, with a list screen as its start plus
 * podcast and episode detail destinations, all wired to the same caller-supplied callbacks.
 */
package ro.daltenix.app.ui.podcasts

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.navigation
import ro.daltenix.app.ui.NavigationItem
import ro.daltenix.app.ui.episodedetails.episodeDetails
import ro.daltenix.app.ui.podcastdetails.podcastDetails
import ro.daltenix.app.utils.composable

fun NavGraphBuilder.podcastsGraph(
	onBack: () -> Unit,
	navigateToAuth: () -> Unit,
	navigateToPodcastDetails: (Long) -> Unit,
	navigateToEpisodeDetails: (Long) -> Unit,
) {
	// Navigating to NavigationItem.Podcast.route opens PodcastsDestination first, because it is
	// the start destination.
	navigation(
		startDestination = PodcastsDestination.route,
		route = NavigationItem.Podcast.route
	) {
		composable(PodcastsDestination) { _ ->
			PodcastScreen(
				navigateToAuth = navigateToAuth,
				navigateToPodcastDetails = navigateToPodcastDetails,
				navigateToEpisodeDetails = { navigateToEpisodeDetails(it) }
			)
		}

		podcastDetails(
			onBack = onBack,
			navigateToEpisodeDetails = navigateToEpisodeDetails,
			navigateToAuth = navigateToAuth
		)

		// Episode details can open podcast details, but it takes no auth callback.
		episodeDetails(
			onBack = onBack,
			navigateToPodcastDetails = navigateToPodcastDetails
		)

	}
}
