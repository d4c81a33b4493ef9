package ro.daltenix.app.ui.tags

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

/**
 * Adds the tags screen to the navigation graph.
 *
 * Registers TagsDestination in the navigation graph and shows the TagsScreen composable for it.
 *
 * @param onBackClick Callback invoked when the back button is clicked.
 */
fun NavGraphBuilder.tags(
    onBackClick: () -> Unit
) {
    // The companion object supplies the route string, argument list and deep links used to
    // register this screen.
    composable(
        TagsDestination.route,
        TagsDestination.args,
        TagsDestination.deepLinks
    ) {
        // Reached from this graph, the screen always runs in its account form, and the caller
        // handles back.
        TagsScreen(
            initialCloseNavigation = false,
            onBackClick = onBackClick
        )
    }
}
