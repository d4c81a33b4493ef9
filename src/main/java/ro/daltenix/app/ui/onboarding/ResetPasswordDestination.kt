/*
 * Defines the password-reset navigation destination, configured by its companion with one fixed
 * route and no arguments or deep links.
 */
package ro.daltenix.app.ui.onboarding

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import kotlinx.serialization.Serializable
import ro.daltenix.app.utils.NavDestination
import ro.daltenix.app.utils.NavDestinationConfig

@Serializable
class ResetPasswordDestination : NavDestination {
    /**
     * Reads the companion's constant, so every instance returns the same route.
     */
    override fun action() = route

    companion object : NavDestinationConfig<ResetPasswordDestination> {
        override val route = "auth/reset-password"
        override val args = emptyList<NamedNavArgument>()
        override val deepLinks = emptyList<NavDeepLink>()
    }
}
