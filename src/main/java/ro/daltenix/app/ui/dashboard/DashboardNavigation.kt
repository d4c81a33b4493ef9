/*
 * Registers the dashboard's nested navigation graph, wiring the dashboard screen and its detail,
 * news and web-view destinations to callbacks the caller supplies. The graph opens on the
 * dashboard route and is reached through the Dashboard navigation item's route, so the caller
 * decides where each callback leads.
 */
package ro.daltenix.app.ui.dashboard

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.navigation
import ro.daltenix.app.ui.NavigationItem
import ro.daltenix.app.ui.episodedetails.dashboardEpisodeDetails
import ro.daltenix.app.ui.newsdetails.newsDetails
import ro.daltenix.app.ui.podcastdetails.dashboardPodcastDetails
import ro.daltenix.app.ui.recordingdetails.dashboardRecordingDetails
import ro.daltenix.app.ui.webview.dashboardWebView
import ro.daltenix.app.utils.composable

fun NavGraphBuilder.dashboardGraph(
    navigateToNews: (slug: String) -> Unit,
    navigateToPodcasts: () -> Unit,
    navigateToRecordings: () -> Unit,
    navigateToEpisodeDetails: (id: Long) -> Unit,
    navigateToRecordingDetails: (id: Long) -> Unit,
    navigateToPodcastDetails: (id: Long) -> Unit,
    navigateToWebView: (url: String) -> Unit,
    navigateToAuth: () -> Unit,
    onBackClick: () -> Unit,
) {
    // The first argument is the start destination and the second is the route that names this
    // nested graph.
    navigation(
        DashboardDestination.route,
        NavigationItem.Dashboard.route,
    ) {
        composable(DashboardDestination) {
            DashboardScreen(
                onSeeNews = navigateToNews,
                onSeePodcasts = navigateToPodcasts,
                onSeeRecordings = navigateToRecordings,
                navigateToAuth = navigateToAuth,
                navigateToPodcastDetails = navigateToPodcastDetails,
                navigateToRecordingDetails = navigateToRecordingDetails,
                navigateToWebView = navigateToWebView,
            )
        }
        // All detail destinations share onBackClick, and episode details can open podcast details,
        // so the user can move back and forth inside this graph.
        dashboardPodcastDetails(onBackClick, navigateToEpisodeDetails, navigateToAuth)
        dashboardEpisodeDetails(onBackClick, navigateToPodcastDetails)
        dashboardRecordingDetails(onBackClick)
        newsDetails(onBackClick, navigateToWebView)
        dashboardWebView(onBackClick)
    }
}
