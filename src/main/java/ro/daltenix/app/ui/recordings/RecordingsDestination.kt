/*
 * Describes the recordings list as a navigation destination with a fixed route and no arguments or
 * deep links. The action method returns that same route.
 */
package ro.daltenix.app.ui.recordings

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import kotlinx.serialization.Serializable
import ro.daltenix.app.utils.NavDestination
import ro.daltenix.app.utils.NavDestinationConfig

@Serializable
class RecordingsDestination : NavDestination {

  override fun action(): String = route

  companion object : NavDestinationConfig<RecordingsDestination> {
    override val route = "recordings"
    override val args = emptyList<NamedNavArgument>()
    override val deepLinks = emptyList<NavDeepLink>()
  }
}
