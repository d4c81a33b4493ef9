package ro.daltenix.app.ui.recordingdetails

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.NavType
import androidx.navigation.navArgument
import kotlinx.serialization.Serializable
import ro.daltenix.app.utils.NavDestination
import ro.daltenix.app.utils.NavDestinationConfig

@Serializable
class RecordingDetailsDestination(val id: Long) : NavDestination {
    override fun action(): String {
        // Id 7 yields "recordings/7".
        return route.replace("{id}", id.toString())
    }

    companion object : NavDestinationConfig<RecordingDetailsDestination> {
        override val route: String = "recordings/{id}"
        /**
         * The name "id" must match the route placeholder.
         */
        override val args: List<NamedNavArgument> = listOf(navArgument("id") {
            type = NavType.LongType
            nullable = false
        })
        /**
         * No deep links, so this screen opens only through in-app navigation.
         */
        override val deepLinks: List<NavDeepLink> = listOf()
    }
}
