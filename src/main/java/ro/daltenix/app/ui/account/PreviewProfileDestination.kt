/*
 * Declares a serializable navigation destination whose companion holds a constant route and
 * declares no arguments or deep links.
 */
package ro.daltenix.app.ui.account

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import kotlinx.serialization.Serializable
import ro.daltenix.app.utils.NavDestination
import ro.daltenix.app.utils.NavDestinationConfig

@Serializable
class PreviewProfileDestination : NavDestination {

    override fun action(): String {
        // Every instance resolves to the same route, since no per-instance data exists.
        return route
    }

    companion object : NavDestinationConfig<PreviewProfileDestination> {
        override val route = "account/profile"
        override val args = emptyList<NamedNavArgument>()
        override val deepLinks = emptyList<NavDeepLink>()
    }
}
