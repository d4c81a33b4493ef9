/*
 * Defines the onboarding start destination and a NavGraphBuilder extension that registers it. The
 * extension takes the route, the empty argument list and the empty deep-link list from the
 * companion and renders OnBoardingScreen with the two callbacks.
 */
package ro.daltenix.app.ui.onboarding

import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import kotlinx.serialization.Serializable
import ro.daltenix.app.utils.NavDestination
import ro.daltenix.app.utils.NavDestinationConfig

@Serializable
class OnboardingDestination : NavDestination {
    override fun action() = route

    companion object : NavDestinationConfig<OnboardingDestination> {
        override val route = "onboarding"
        override val args: List<NamedNavArgument> = emptyList()
        override val deepLinks: List<NavDeepLink> = emptyList()
    }
}

/**
 * OnBoardingApp calls this inside its NavHost, so this route must match that host's start
 * destination.
 */
fun NavGraphBuilder.onboarding(
    onCloseClick: () -> Unit,
    onIntroClick: () -> Unit,
) {
    composable(
        route = OnboardingDestination.route,
        arguments = OnboardingDestination.args,
        deepLinks = OnboardingDestination.deepLinks,
    ) {
        OnBoardingScreen(
            onClose = onCloseClick,
            onIntroClick = onIntroClick,
        )
    }
}
