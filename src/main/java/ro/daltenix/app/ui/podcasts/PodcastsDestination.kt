/*
 * Declares the podcasts navigation destination, whose companion supplies the route and empty
 * argument and deep-link lists.
 */
package ro.daltenix.app.ui.podcasts

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import kotlinx.serialization.Serializable
import ro.daltenix.app.utils.NavDestination
import ro.daltenix.app.utils.NavDestinationConfig

@Serializable
class PodcastsDestination : NavDestination {
    companion object : NavDestinationConfig<PodcastsDestination> {
        override val route = "podcasts"
        override val args: List<NamedNavArgument> = emptyList()
        override val deepLinks: List<NavDeepLink> = emptyList()
    }

    /**
     * This returns the plain route because the destination has no arguments to fill in.
     */
    override fun action() = route
}
