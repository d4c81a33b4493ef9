/*
 * Describes the dashboard-scoped podcast details screen for navigation. The companion supplies the
 * route template, a required Long id argument and a deep link derived from that route. action()
 * fills the template with this instance's id.
 */
package ro.daltenix.app.ui.podcastdetails

import androidx.navigation.NavDeepLink
import androidx.navigation.NavType
import androidx.navigation.navArgument
import kotlinx.serialization.Serializable
import ro.daltenix.app.ui.DeepLinkTransformer
import ro.daltenix.app.utils.NavDestination
import ro.daltenix.app.utils.NavDestinationConfig

@Serializable
class DashboardPodcastDetailsDestination(val id: Long) : NavDestination {

    /**
     * For example, id 42 yields "dashboard/podcasts/42".
     */
    override fun action() = route.replace("{id}", id.toString())

    companion object : NavDestinationConfig<DashboardPodcastDetailsDestination> {
        override val route = "dashboard/podcasts/{id}"

        override val args = listOf(
            navArgument("id") {
                type = NavType.LongType
                // The id must always be present for this route to match.
                nullable = false
            }
        )

        override val deepLinks = listOf(NavDeepLink(DeepLinkTransformer.getDeepLinkForRoute(route)))

    }

}
