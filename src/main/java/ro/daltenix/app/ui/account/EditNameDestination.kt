/*
 * Declares a serializable navigation destination with a fixed route string and empty argument and
 * deep-link lists, all held in its companion.
 */
package ro.daltenix.app.ui.account

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import kotlinx.serialization.Serializable
import ro.daltenix.app.utils.NavDestination
import ro.daltenix.app.utils.NavDestinationConfig

@Serializable
class EditNameDestination :  NavDestination {

    override fun action(): String {
        // Returns the companion's constant, so every instance yields the same route.
        return route
    }

    companion object :  NavDestinationConfig<EditNameDestination> {
        override val route = "account/editName"
        override val args = emptyList<NamedNavArgument>()
        override val deepLinks = emptyList<NavDeepLink>()
    }
}
