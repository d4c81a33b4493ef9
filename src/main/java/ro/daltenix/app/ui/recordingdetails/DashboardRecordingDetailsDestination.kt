/*
 * Describes the dashboard variant of the recording-details navigation destination: a serializable
 * object carrying an id, whose action() fills the route template, and a companion holding the
 * route, its one non-null Long argument and a deep link built from that same route.
 */
package ro.daltenix.app.ui.recordingdetails

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.NavType
import androidx.navigation.navArgument
import kotlinx.serialization.Serializable
import ro.daltenix.app.ui.DeepLinkTransformer
import ro.daltenix.app.utils.NavDestination
import ro.daltenix.app.utils.NavDestinationConfig

@Serializable
class DashboardRecordingDetailsDestination(val id: Long) : NavDestination {
    override fun action(): String {
        // For id 42 this yields dashboard/recordings/42; the placeholder must match the argument
        // name declared below.
        return route.replace("{id}", id.toString())
    }

    companion object : NavDestinationConfig<DashboardRecordingDetailsDestination> {
        override val route: String = "dashboard/recordings/{id}"
        override val args: List<NamedNavArgument> = listOf(navArgument("id") {
            type = NavType.LongType
            nullable = false
        })
        override val deepLinks: List<NavDeepLink> = listOf(
            NavDeepLink(DeepLinkTransformer.getDeepLinkForRoute(route))
        )
    }
}
