/*
 * Navigation destination for one episode at the dashboard/episodes route: the companion holds the
 * route pattern, a non-null Long id argument and a deep link built from that route, and action()
 * fills in the id.
 */
package ro.daltenix.app.ui.episodedetails

import androidx.navigation.NavDeepLink
import androidx.navigation.NavType
import androidx.navigation.navArgument
import kotlinx.serialization.Serializable
import ro.daltenix.app.ui.DeepLinkTransformer
import ro.daltenix.app.utils.NavDestination
import ro.daltenix.app.utils.NavDestinationConfig

@Serializable
class DashboardEpisodeDetailsDestination(val id: Long) : NavDestination {

    override fun action(): String {
        // For id 42 this gives "dashboard/episodes/42".
        return route.replace("{id}", id.toString())
    }

    companion object : NavDestinationConfig<DashboardEpisodeDetailsDestination> {

        override val route = "dashboard/episodes/{id}"

        override val args = listOf(
            navArgument("id") {
                type = NavType.LongType
                nullable = false
            }
        )

        override val deepLinks = listOf(
            NavDeepLink(DeepLinkTransformer.getDeepLinkForRoute(route))
        )
    }
}
