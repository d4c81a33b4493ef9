/*
 * Describes the podcast details screen outside the dashboard for navigation. It takes the same
 * required Long id, but uses the "podcasts/{id}" route and registers no deep links.
 */
package ro.daltenix.app.ui.podcastdetails

import androidx.navigation.NavDeepLink
import androidx.navigation.NavType
import androidx.navigation.navArgument
import kotlinx.serialization.Serializable
import ro.daltenix.app.utils.NavDestination
import ro.daltenix.app.utils.NavDestinationConfig

@Serializable
class PodcastDetailsDestination(val id: Long) : NavDestination {

    /**
     * For example, id 7 yields "podcasts/7"; the placeholder matches the argument name "id".
     */
    override fun action() = route.replace("{id}", id.toString())

    companion object : NavDestinationConfig<PodcastDetailsDestination> {
        override val route = "podcasts/{id}"

        override val args = listOf(
            navArgument("id") {
                type = NavType.LongType
                nullable = false
            }
        )

        // With no deep links registered, no URI resolves to this destination.
        override val deepLinks = emptyList<NavDeepLink>()

    }

}
