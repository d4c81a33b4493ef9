package ro.daltenix.app.ui.showdetails

import androidx.navigation.NavDeepLink
import androidx.navigation.NavType
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import kotlinx.serialization.Serializable
import ro.daltenix.app.ui.DeepLinkTransformer
import ro.daltenix.app.utils.NavDestination
import ro.daltenix.app.utils.NavDestinationConfig

@Serializable
class ShowDetailsDestination(val id: Long) : NavDestination {
    override fun action(): String {
        // For example, id 42 gives "recordings/shows/42".
        return route.replace("{id}", id.toString())
    }

    companion object : NavDestinationConfig<ShowDetailsDestination> {
        /**
         * The "{id}" placeholder must match the argument name below and the token replaced in
         * action().
         */
        override val route: String = "recordings/shows/{id}"

        override val args: List<NamedNavArgument> = listOf(
            navArgument("id") {
                type = NavType.LongType
                nullable = false
            }
        )

        override val deepLinks: List<NavDeepLink> = listOf(
            NavDeepLink(DeepLinkTransformer.getDeepLinkForRoute(route))
        )
    }
}
