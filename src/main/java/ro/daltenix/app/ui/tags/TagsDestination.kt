/*
 * Describes the tags screen as a navigation destination with the fixed route "tags" and no
 * arguments or deep links.
 */
package ro.daltenix.app.ui.tags

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink

import kotlinx.serialization.Serializable

import ro.daltenix.app.utils.NavDestination
import ro.daltenix.app.utils.NavDestinationConfig

/**
 * Destination representing the tags screen.
 */
@Serializable
class TagsDestination : NavDestination {
    companion object : NavDestinationConfig<TagsDestination> {
        override val route: String = "tags"
        override val args: List<NamedNavArgument> = emptyList()
        override val deepLinks: List<NavDeepLink> = emptyList()
    }

    /**
     * Navigating uses the bare route, since the args list is empty.
     */
    override fun action(): String = route
}
