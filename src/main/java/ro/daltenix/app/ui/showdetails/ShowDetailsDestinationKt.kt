@file:JvmName("ShowDetailsDestinationKt")

package ro.daltenix.app.ui.showdetails

import android.os.Bundle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import kotlin.reflect.typeOf
import net.mready.json.internal.JsonPath
import ro.daltenix.app.utils.NavDestinationConfig
import ro.daltenix.app.utils.NavJsonAdapter

fun NavGraphBuilder.showDetails(
    onBack: () -> Unit,
    navigateToRecordingDetails: (Long) -> Unit
) {
    val config: NavDestinationConfig<ShowDetailsDestination> = ShowDetailsDestination
    // Route, arguments and deep links all come from the companion config, so they stay consistent
    // with the path built by action().
    composable(
        route = config.route,
        arguments = config.args,
        deepLinks = config.deepLinks
    ) { backStackEntry ->
        // Decode the destination from the navigation arguments bundle
        val destination = NavJsonAdapter.fromJson(
            NavJsonAdapter.wrapInternal(backStackEntry.arguments, typeOf<Bundle?>(), JsonPath.ROOT),
            typeOf<ShowDetailsDestination?>()
        ) as ShowDetailsDestination?
        if (destination != null) {
            // If the arguments bundle cannot be decoded into a destination, this entry renders
            // nothing.
            ShowDetailsScreen(destination.id, navigateToRecordingDetails, onBack)
        }
    }
}
