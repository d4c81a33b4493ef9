/*
 * Defines the account screen's navigation destination, whose companion supplies the fixed
 * "account" route with no arguments or deep links.
 */
package ro.daltenix.app.ui.account

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import kotlinx.serialization.Serializable
import ro.daltenix.app.utils.NavDestination
import ro.daltenix.app.utils.NavDestinationConfig

@Serializable
class AccountDestination : NavDestination {
    /**
     * Resolves to the companion's route, so navigating here always uses "account".
     */
    override fun action() = route

    companion object : NavDestinationConfig<AccountDestination> {
        override val route = "account"
        override val args = listOf<NamedNavArgument>()
        override val deepLinks = listOf<NavDeepLink>()
    }
}
