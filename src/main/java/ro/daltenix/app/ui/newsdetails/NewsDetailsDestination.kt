/*
 * Describes the news-details navigation target: each instance carries one slug, and the companion
 * supplies the shared route pattern, a required non-null string argument and an empty deep-link
 * list for graph registration.
 */
package ro.daltenix.app.ui.newsdetails

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.NavType
import androidx.navigation.navArgument
import kotlinx.serialization.Serializable
import ro.daltenix.app.utils.NavDestination
import ro.daltenix.app.utils.NavDestinationConfig

@Serializable
class NewsDetailsDestination(val slug: String) : NavDestination {
    /**
     * Fills the placeholder, so slug "abc" gives "news/abc".
     */
    override fun action(): String = route.replace("{slug}", slug)

    companion object : NavDestinationConfig<NewsDetailsDestination> {
        override val route: String = "news/{slug}"

        override val args: List<NamedNavArgument> = listOf(
            navArgument("slug") {
                type = NavType.StringType; nullable = false
            }
        )

        override val deepLinks: List<NavDeepLink> = listOf()
    }
}
