package ro.daltenix.app.ui.onboarding

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import kotlinx.serialization.Serializable
import ro.daltenix.app.utils.NavDestination
import ro.daltenix.app.utils.NavDestinationConfig

@Serializable
class OnboardingDestination : NavDestination {
    override fun action() = route

    companion object : NavDestinationConfig<OnboardingDestination> {
        /**
         * OnBoardingApp uses this as its NavHost start route, so renaming it changes where that
         * graph opens.
         */
        override val route = "onboarding"
        override val args: List<NamedNavArgument> = emptyList()
        override val deepLinks: List<NavDeepLink> = emptyList()
    }
}
