/*
 * Registers two navigation destinations that both show PodcastDetailsScreen for a podcast id. Each
 * one takes its route, arguments and deep links from its destination's NavDestinationConfig. It
 * then decodes the back stack entry's argument bundle into the destination object through
 * NavJsonAdapter and passes the decoded id and the caller's callbacks to the screen. The two
 * differ only in destination type and in how the episode callback is handed over.
 */
package ro.daltenix.app.ui.podcastdetails

import android.os.Bundle
import androidx.compose.runtime.remember
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import kotlin.reflect.typeOf
import net.mready.json.internal.JsonPath
import ro.daltenix.app.utils.NavDestinationConfig
import ro.daltenix.app.utils.NavJsonAdapter

internal fun NavGraphBuilder.podcastDetails(
    onBack: () -> Unit,
    navigateToEpisodeDetails: (episodeId: Long) -> Unit,
    navigateToAuth: () -> Unit
) {
    val config: NavDestinationConfig<PodcastDetailsDestination> = PodcastDetailsDestination
    composable(config.route, config.args, config.deepLinks) { backStackEntry ->
        val bundle: Bundle? = backStackEntry.arguments

        // The destination is decoded from the navigation arguments bundle
        (NavJsonAdapter.fromJson(
            NavJsonAdapter.wrapInternal(bundle, typeOf<Bundle?>(), JsonPath.ROOT),
            typeOf<PodcastDetailsDestination?>()
        ) as PodcastDetailsDestination?)?.let {
            // The screen is shown only when decoding gives a non-null destination; otherwise this
            // entry shows nothing.
            PodcastDetailsScreen(
                podcastId = it.id,
                onBack = onBack,
                navigateToEpisodeDetails = navigateToEpisodeDetails,
                navigateToAuth = navigateToAuth
            )
        }
    }
}

internal fun NavGraphBuilder.dashboardPodcastDetails(
    onBack: () -> Unit,
    navigateToEpisodeDetails: (episodeId: Long) -> Unit,
    navigateToAuth: () -> Unit
) {
    val config: NavDestinationConfig<DashboardPodcastDetailsDestination> = DashboardPodcastDetailsDestination
    composable(config.route, config.args, config.deepLinks) { backStackEntry ->
        val bundle: Bundle? = backStackEntry.arguments

        // The destination is decoded from the navigation arguments bundle
        (NavJsonAdapter.fromJson(
            NavJsonAdapter.wrapInternal(bundle, typeOf<Bundle?>(), JsonPath.ROOT),
            typeOf<DashboardPodcastDetailsDestination?>()
        ) as DashboardPodcastDetailsDestination?)?.let {
            // The episode callback is wrapped in a lambda kept by remember, so the screen gets the
            // same instance across recompositions until navigateToEpisodeDetails changes.
            PodcastDetailsScreen(
                podcastId = it.id,
                onBack = onBack,
                navigateToEpisodeDetails = remember(navigateToEpisodeDetails) {
                    { episodeId -> navigateToEpisodeDetails(episodeId) }
                },
                navigateToAuth = navigateToAuth
            )
        }
    }
}
