/*
 * Defines the registration navigation destination, configured by its companion with one fixed
 * route and no arguments or deep links.
 */
package ro.daltenix.app.ui.onboarding

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import kotlinx.serialization.Serializable
import ro.daltenix.app.utils.NavDestination
import ro.daltenix.app.utils.NavDestinationConfig

@Serializable
class RegisterDestination : NavDestination {
    /**
     * Reads the companion's constant, so every instance returns the same route.
     */
    override fun action() = route

    companion object : NavDestinationConfig<RegisterDestination> {
        override val route = "auth/register"
        override val args = emptyList<NamedNavArgument>()
        override val deepLinks = emptyList<NavDeepLink>()
    }
}
