package ro.daltenix.app.ui.recordings

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import net.mready.json.internal.JsonPath
import ro.daltenix.app.ui.NavigationItem
import ro.daltenix.app.ui.recordingdetails.recordingDetails
import ro.daltenix.app.ui.showdetails.showDetails
import ro.daltenix.app.utils.NavJsonAdapter

fun NavGraphBuilder.recordingsGraph(
  onBack: () -> Unit,
  navigateToRecordingDetails: (id: Long) -> Unit,
  navigateToShowDetails: (id: Long) -> Unit
) {
  // Nested graph reached through the tab route; it opens on the recordings list.
  navigation(
    startDestination = RecordingsDestination.route,
    route = NavigationItem.Recording.route
  ) {
    composable(
      route = RecordingsDestination.route,
      arguments = RecordingsDestination.args,
      deepLinks = RecordingsDestination.deepLinks
    ) { backStackEntry ->
      // The destination is decoded from the entry arguments, although the screen reads nothing from it
      NavJsonAdapter.fromJson<RecordingsDestination?>(
        NavJsonAdapter.wrap(backStackEntry.arguments, JsonPath.ROOT)
      )
      RecordingsScreen(
        navigateToRecordingDetails = navigateToRecordingDetails,
        navigateToShowDetails = navigateToShowDetails
      )
    }
    // Both detail screens live inside this graph and share onBack with it.
    recordingDetails(onBack = onBack)
    // Show details can also open a recording, reusing the same recording-details callback.
    showDetails(onBack = onBack, navigateToRecordingDetails = navigateToRecordingDetails)
  }
}
