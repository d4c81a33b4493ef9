/*
 * Declares the navigation destination for a show's detail screen and registers it in a
 * NavGraphBuilder. The companion supplies the route template, a non-null Long "id" argument and a
 * deep link derived from the route. action() fills the template for a concrete show; for example,
 * id 42 gives "recordings/shows/42". On entry, the argument bundle is decoded back into a
 * ShowDetailsDestination, and its id goes to ShowDetailsScreen.
 */
package ro.daltenix.app.ui.showdetails

import android.os.Bundle
import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.NamedNavArgument
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import kotlin.reflect.typeOf
import kotlinx.serialization.Serializable
import net.mready.json.internal.JsonPath
import ro.daltenix.app.ui.DeepLinkTransformer
import ro.daltenix.app.utils.NavDestination
import ro.daltenix.app.utils.NavDestinationConfig
import ro.daltenix.app.utils.NavJsonAdapter

@Serializable
class ShowDetailsDestination(val id: Long) : NavDestination {
    override fun action(): String {
        // The placeholder must match the argument name declared in args, because replace leaves
        // the template unchanged when "{id}" is absent.
        return route.replace("{id}", id.toString())
    }

    companion object : NavDestinationConfig<ShowDetailsDestination> {
        override val route: String = "recordings/shows/{id}"

        override val args: List<NamedNavArgument> = listOf(
            navArgument("id") {
                type = NavType.LongType
                nullable = false
            }
        )

        override val deepLinks: List<NavDeepLink> = listOf(
            NavDeepLink(DeepLinkTransformer.getDeepLinkForRoute(route))
        )
    }
}

fun NavGraphBuilder.showDetails(
    onBack: () -> Unit,
    navigateToRecordingDetails: (Long) -> Unit
) {
    val config: NavDestinationConfig<ShowDetailsDestination> = ShowDetailsDestination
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
            // This is reached only when decoding yields a destination; a null result leaves this
            // back-stack entry with no content.
            ShowDetailsScreen(destination.id, navigateToRecordingDetails, onBack)
        }
    }
}
