/*
 * Describes the dashboard destination: its companion holds the fixed route, with no arguments or
 * deep links.
 */
package ro.daltenix.app.ui.dashboard

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import kotlinx.serialization.Serializable
import ro.daltenix.app.utils.NavDestination
import ro.daltenix.app.utils.NavDestinationConfig

@Serializable
class DashboardDestination : NavDestination {
    /**
     * Every instance navigates to the same route, since the class carries no state.
     */
    override fun action(): String = route

    companion object : NavDestinationConfig<DashboardDestination> {
        override val route: String = "dashboard"
        override val args: List<NamedNavArgument> = emptyList()
        override val deepLinks: List<NavDeepLink> = emptyList()
    }
}
