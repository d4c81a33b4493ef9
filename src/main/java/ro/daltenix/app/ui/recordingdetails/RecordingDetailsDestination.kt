/*
 * Defines the plain recording-details destination and registers it and the dashboard variant as
 * composable screens in a navigation graph. Each registration takes the route, arguments and deep
 * links from the destination's companion. On entry, it wraps the back stack entry's argument
 * Bundle as JSON through NavJsonAdapter and decodes that back into the destination class. It then
 * shows RecordingDetailsScreen with the decoded id. Both variants lead to the same screen and
 * differ only in route and deep links.
 */
package ro.daltenix.app.ui.recordingdetails

import android.os.Bundle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import kotlin.reflect.typeOf
import kotlinx.serialization.Serializable
import net.mready.json.internal.JsonPath
import ro.daltenix.app.utils.NavDestination
import ro.daltenix.app.utils.NavDestinationConfig
import ro.daltenix.app.utils.NavJsonAdapter

@Serializable
class RecordingDetailsDestination(val id: Long) : NavDestination {
    override fun action(): String {
        // For id 7 this yields recordings/7.
        return route.replace("{id}", id.toString())
    }

    companion object : NavDestinationConfig<RecordingDetailsDestination> {
        override val route: String = "recordings/{id}"
        override val args: List<NamedNavArgument> = listOf(navArgument("id") {
            type = NavType.LongType
            nullable = false
        })
        /**
         * With an empty deep-link list, this route is opened only by navigating to it from inside
         * the app.
         */
        override val deepLinks: List<NavDeepLink> = listOf()
    }
}

fun NavGraphBuilder.recordingDetails(onBack: () -> Unit) {
    composable(
        RecordingDetailsDestination.route,
        RecordingDetailsDestination.args,
        RecordingDetailsDestination.deepLinks
    ) {
        // Decode the destination from the back stack entry's arguments
        (NavJsonAdapter.fromJson(
            NavJsonAdapter.wrapInternal(it.arguments, typeOf<Bundle?>(), JsonPath.ROOT),
            typeOf<RecordingDetailsDestination?>()
        ) as RecordingDetailsDestination?)?.apply {
            // If decoding gives null, the ?.apply block is skipped and this entry composes
            // nothing.
            RecordingDetailsScreen(
                recordingId = id,
                onBack = onBack
            )
        }
    }
}

fun NavGraphBuilder.dashboardRecordingDetails(onBack: () -> Unit) {
    composable(
        DashboardRecordingDetailsDestination.route,
        DashboardRecordingDetailsDestination.args,
        DashboardRecordingDetailsDestination.deepLinks
    ) {
        // Decode the destination from the back stack entry's arguments
        (NavJsonAdapter.fromJson(
            NavJsonAdapter.wrapInternal(it.arguments, typeOf<Bundle?>(), JsonPath.ROOT),
            typeOf<DashboardRecordingDetailsDestination?>()
        ) as DashboardRecordingDetailsDestination?)?.apply {
            RecordingDetailsScreen(
                recordingId = id,
                onBack = onBack
            )
        }
    }
}
