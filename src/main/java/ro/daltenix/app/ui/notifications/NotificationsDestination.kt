/*
 * Describes the notifications list destination: a fixed route with no arguments and no deep links.
 */
package ro.daltenix.app.ui.notifications

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink

import kotlinx.serialization.Serializable

import ro.daltenix.app.utils.NavDestination
import ro.daltenix.app.utils.NavDestinationConfig

@Serializable
class NotificationsDestination : NavDestination {
  /**
   * The route has no placeholders, so it already names a complete navigation target.
   */
  override fun action(): String = route

  companion object : NavDestinationConfig<NotificationsDestination> {
    override val route = "notifications"
    override val args = emptyList<NamedNavArgument>()
    override val deepLinks = emptyList<NavDeepLink>()
  }
}
