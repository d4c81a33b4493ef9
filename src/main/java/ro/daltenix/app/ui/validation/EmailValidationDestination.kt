/*
 * Email validation navigation destination: its action returns the fixed route "validate", which
 * has no arguments or deep links.
 */
package ro.daltenix.app.ui.validation

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import kotlinx.serialization.Serializable
import ro.daltenix.app.utils.NavDestination
import ro.daltenix.app.utils.NavDestinationConfig

@Serializable
class EmailValidationDestination : NavDestination {
    override fun action(): String {
        return route
    }

    /**
     * Passing the class name, as composable(EmailValidationDestination) does, passes this
     * companion as its config.
     */
    companion object : NavDestinationConfig<EmailValidationDestination> {
        override val route = "validate"
        override val args = listOf<NamedNavArgument>()
        override val deepLinks = listOf<NavDeepLink>()
    }
}
