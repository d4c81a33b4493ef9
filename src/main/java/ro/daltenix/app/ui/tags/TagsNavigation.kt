package ro.daltenix.app.ui.tags

import android.os.Bundle

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import kotlin.reflect.typeOf

import net.mready.json.JsonAdapter
import net.mready.json.internal.JsonPath

import ro.daltenix.app.utils.NavJsonAdapter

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
    val route = TagsDestination
    composable(
        route.route,
        route.args,
        route.deepLinks
    ) { entry ->
        // Decodes the destination from the entry arguments; the screen takes no arguments from it
        val adapter: JsonAdapter = NavJsonAdapter
        val route: TagsDestination? = adapter.fromJson(
            adapter.wrapInternal(entry.arguments, typeOf<Bundle?>(), JsonPath.ROOT),
            typeOf<TagsDestination?>()
        )
        // Reached from this graph, the screen always runs in its account form, and the caller
        // handles back.
        TagsScreen(
            initialCloseNavigation = false,
            onBackClick = onBackClick
        )
    }
}
