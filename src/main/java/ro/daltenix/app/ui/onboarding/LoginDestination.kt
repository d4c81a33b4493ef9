/*
 * Declares the login screen's navigation destination. It has no arguments or deep links, so
 * action() returns the fixed route unchanged.
 */
package ro.daltenix.app.ui.onboarding

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import kotlinx.serialization.Serializable
import ro.daltenix.app.utils.NavDestination
import ro.daltenix.app.utils.NavDestinationConfig

@Serializable
class LoginDestination : NavDestination {
    override fun action() = route

    companion object : NavDestinationConfig<LoginDestination> {
        /**
         * OnBoardingApp navigates here with LoginDestination().action(), which yields exactly this
         * string.
         */
        override val route = "auth/login"
        override val args: List<NamedNavArgument> = emptyList()
        override val deepLinks: List<NavDeepLink> = emptyList()
    }
}
