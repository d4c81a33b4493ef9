/*
 * Describes the notification details destination, whose route carries a required Long id. action
 * fills in that id, and the companion declares the matching argument and a deep link built from
 * the same route.
 */
package ro.daltenix.app.ui.notifications

import androidx.navigation.NavDeepLink
import androidx.navigation.NavType
import androidx.navigation.navArgument

import kotlinx.serialization.Serializable

import ro.daltenix.app.ui.DeepLinkTransformer
import ro.daltenix.app.utils.NavDestination
import ro.daltenix.app.utils.NavDestinationConfig

@Serializable
class NotificationsDetailsDestination(val id: Long) : NavDestination {
  /**
   * For example, an id of 42 gives the route "notifications/42".
   */
  override fun action(): String = route.replace("{id}", id.toString())

  companion object : NavDestinationConfig<NotificationsDetailsDestination> {
    override val route = "notifications/{id}"
    override val args =
      listOf(
        navArgument("id") {
          type = NavType.LongType
          // The id argument is declared non-nullable, so the route always needs a value for it.
          nullable = false
        },
      )
    override val deepLinks =
      listOf(
        NavDeepLink(DeepLinkTransformer.getDeepLinkForRoute(route)),
      )
  }
}
