/*
 * Registers a nested navigation graph under NavigationItem.Recording.route whose start screen is
 * the recordings list, plus the recording-details and show-details destinations. Callers supply
 * the back and navigation callbacks, and this code passes them on unchanged.
 */
package ro.daltenix.app.ui.recordings

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import ro.daltenix.app.ui.NavigationItem
import ro.daltenix.app.ui.recordingdetails.recordingDetails
import ro.daltenix.app.ui.showdetails.showDetails

fun NavGraphBuilder.recordingsGraph(
  onBack: () -> Unit,
  navigateToRecordingDetails: (id: Long) -> Unit,
  navigateToShowDetails: (id: Long) -> Unit
) {
  navigation(
    startDestination = RecordingsDestination.route,
    route = NavigationItem.Recording.route
  ) {
    composable(
      route = RecordingsDestination.route,
      arguments = RecordingsDestination.args,
      deepLinks = RecordingsDestination.deepLinks
    ) {
      RecordingsScreen(
        navigateToRecordingDetails = navigateToRecordingDetails,
        navigateToShowDetails = navigateToShowDetails
      )
    }
    // Both detail destinations share the same onBack callback.
    recordingDetails(onBack = onBack)
    showDetails(onBack = onBack, navigateToRecordingDetails = navigateToRecordingDetails)
  }
}
