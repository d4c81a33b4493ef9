/*
 * Registers two composable destinations, one for EpisodeDetailsDestination and one for
 * DashboardEpisodeDetailsDestination, and both show EpisodeDetailsScreen. Each takes its route,
 * arguments and deep links from the destination's NavDestinationConfig. It then rebuilds the
 * destination from the back stack entry's Bundle through NavJsonAdapter and passes its id and the
 * caller's callbacks to the screen.
 */
package ro.daltenix.app.ui.episodedetails

import android.os.Bundle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import kotlin.reflect.typeOf
import net.mready.json.internal.JsonPath
import ro.daltenix.app.utils.NavDestinationConfig
import ro.daltenix.app.utils.NavJsonAdapter

fun NavGraphBuilder.episodeDetails(onBack: () -> Unit, navigateToPodcastDetails: (Long) -> Unit) {
    // Viewing the destination through NavDestinationConfig supplies the route, argument list and
    // deep links given to composable.
    val config: NavDestinationConfig<EpisodeDetailsDestination> = EpisodeDetailsDestination
    // When decoding yields null, the let block is skipped and the entry shows no content.
    composable(
        config.route,
        config.args,
        config.deepLinks) { backStackEntry ->
        // Decode the destination from the back stack entry arguments
        (NavJsonAdapter.fromJson(
            NavJsonAdapter.wrapInternal(backStackEntry.arguments, typeOf<Bundle?>(), JsonPath.ROOT),
            typeOf<EpisodeDetailsDestination?>()
        ) as EpisodeDetailsDestination?)?.let { nav ->
            EpisodeDetailsScreen(
                episodeId = nav.id,
                onBack = onBack,
                navigateToPodcastDetails = navigateToPodcastDetails
            )
        }
    }
}

/**
 * Matches episodeDetails but registers the dashboard route, which opens the same screen.
 */
fun NavGraphBuilder.dashboardEpisodeDetails(onBack: () -> Unit, navigateToPodcastDetails: (Long) -> Unit) {
    val config: NavDestinationConfig<DashboardEpisodeDetailsDestination> = DashboardEpisodeDetailsDestination
    composable(
        config.route,
        config.args,
        config.deepLinks) { backStackEntry ->
        // Decode the destination from the back stack entry arguments
        (NavJsonAdapter.fromJson(
            NavJsonAdapter.wrapInternal(backStackEntry.arguments, typeOf<Bundle?>(), JsonPath.ROOT),
            typeOf<DashboardEpisodeDetailsDestination?>()
        ) as DashboardEpisodeDetailsDestination?)?.let { nav ->
            EpisodeDetailsScreen(
                episodeId = nav.id,
                onBack = onBack,
                navigateToPodcastDetails = navigateToPodcastDetails
            )
        }
    }
}
