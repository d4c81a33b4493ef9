/*
 * Registers the news-details screen in a navigation graph using the destination's route, arguments
 * and deep links. Each back stack entry's argument bundle is decoded back into a
 * NewsDetailsDestination through NavJsonAdapter, and its slug goes to NewsDetailsScreen with both
 * callbacks; a null decode draws nothing.
 */
package ro.daltenix.app.ui.newsdetails

import android.os.Bundle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import net.mready.json.internal.JsonPath
import ro.daltenix.app.utils.NavJsonAdapter
import kotlin.reflect.typeOf

fun NavGraphBuilder.newsDetails(
    onBack: () -> Unit,
    onNewsDetailsClick: (String) -> Unit
) {
    composable(
        route = NewsDetailsDestination.route,
        arguments = NewsDetailsDestination.args,
        deepLinks = NewsDetailsDestination.deepLinks
    ) { backStackEntry ->
        // Decode the destination from the back stack entry's argument bundle
        val destination = NavJsonAdapter.fromJson(
            NavJsonAdapter.wrapInternal(backStackEntry.arguments, typeOf<Bundle?>(), JsonPath.ROOT),
            typeOf<NewsDetailsDestination?>()
        ) as NewsDetailsDestination?

        destination?.let { dest ->
            NewsDetailsScreen(
                slug = dest.slug,
                onBack = onBack,
                onNewsDetailsClick = onNewsDetailsClick
            )
        }
    }
}
