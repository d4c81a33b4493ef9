/*
 * Navigation destination for one episode at the podcast/episodes route: the companion holds the
 * pattern and a non-null Long id argument and declares no deep links, and action() substitutes the
 * instance's id, so id 7 gives "podcast/episodes/7".
 */
package ro.daltenix.app.ui.episodedetails

import androidx.navigation.NavDeepLink
import androidx.navigation.NavType
import androidx.navigation.navArgument
import kotlinx.serialization.Serializable
import ro.daltenix.app.utils.NavDestination
import ro.daltenix.app.utils.NavDestinationConfig

@Serializable
class EpisodeDetailsDestination(val id: Long) : NavDestination {

    override fun action(): String {
        return route.replace("{id}", id.toString())
    }

    companion object : NavDestinationConfig<EpisodeDetailsDestination> {

        override val route = "podcast/episodes/{id}"

        override val args = listOf(
            navArgument("id") {
                type = NavType.LongType
                nullable = false
            }
        )

        override val deepLinks = emptyList<NavDeepLink>()
    }
}
