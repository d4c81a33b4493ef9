package ro.daltenix.app.ui.onboarding

import android.os.Bundle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import kotlinx.serialization.Serializable
import net.mready.json.JsonAdapter
import net.mready.json.internal.JsonPath
import ro.daltenix.app.utils.NavDestination
import ro.daltenix.app.utils.NavDestinationConfig
import ro.daltenix.app.utils.NavJsonAdapter
import kotlin.reflect.typeOf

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

fun NavGraphBuilder.onboarding(
    onCloseClick: () -> Unit,
    onIntroClick: () -> Unit,
) {
    // OnboardingDestination's companion supplies the route, argument list and deep links this
    // screen is registered with.
    val config: NavDestinationConfig<OnboardingDestination> = OnboardingDestination
    composable(
        route = config.route,
        arguments = config.args,
        deepLinks = config.deepLinks,
    ) { backStackEntry ->
        // Destination arguments are decoded from the back stack entry's bundle
        val adapter: JsonAdapter = NavJsonAdapter
        val destination: OnboardingDestination? = adapter.fromJson(
            adapter.wrapInternal(backStackEntry.arguments, typeOf<Bundle?>(), JsonPath.ROOT),
            typeOf<OnboardingDestination?>(),
        )
        // Both callbacks go to the screen unchanged, so the caller decides what closing and
        // opening the intro do.
        OnBoardingScreen(
            onClose = onCloseClick,
            onIntroClick = onIntroClick,
        )
    }
}
