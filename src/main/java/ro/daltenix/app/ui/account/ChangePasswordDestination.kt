/*
 * Declares the change-password navigation destination. Its companion supplies a fixed route with
 * no arguments or deep links, and action() yields that route.
 */
package ro.daltenix.app.ui.account

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import kotlinx.serialization.Serializable
import ro.daltenix.app.utils.NavDestination
import ro.daltenix.app.utils.NavDestinationConfig

@Serializable
class ChangePasswordDestination: NavDestination {
    override fun action(): String {
        // The route is returned unchanged because there are no arguments to fill in.
        return route
    }

    companion object: NavDestinationConfig<ChangePasswordDestination> {
        override val route: String = "account/changePassword"
        override val args: List<NamedNavArgument> = emptyList()
        override val deepLinks: List<NavDeepLink> = emptyList()

    }
}
