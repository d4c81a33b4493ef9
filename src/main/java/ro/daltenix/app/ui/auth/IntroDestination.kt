/*
 * Declares the serializable auth/intro navigation destination, which takes no arguments and has no
 * deep links.
 */
package ro.daltenix.app.ui.auth

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import kotlinx.serialization.Serializable
import ro.daltenix.app.utils.NavDestination
import ro.daltenix.app.utils.NavDestinationConfig

@Serializable
class IntroDestination : NavDestination {
    /**
     * Navigating here uses the bare route, as there are no arguments to substitute.
     */
    override fun action(): String = route

    companion object : NavDestinationConfig<IntroDestination> {
        override val route: String = "auth/intro"
        override val args = listOf<NamedNavArgument>()
        override val deepLinks = listOf<NavDeepLink>()
    }
}
