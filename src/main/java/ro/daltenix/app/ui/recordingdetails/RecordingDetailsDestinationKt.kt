@file:JvmName("RecordingDetailsDestinationKt")

package ro.daltenix.app.ui.recordingdetails

import android.os.Bundle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import kotlin.reflect.typeOf
import net.mready.json.internal.JsonPath
import ro.daltenix.app.utils.NavJsonAdapter

/**
 * Registers the plain recordings route. Both graphs show the same screen and differ only in route
 * and deep links.
 */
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
            // Runs only when decoding yields a destination; a null result leaves this entry empty.
            RecordingDetailsScreen(
                recordingId = id,
                onBack = onBack
            )
        }
    }
}

/**
 * Dashboard variant, which its deep link can also reach.
 */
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
