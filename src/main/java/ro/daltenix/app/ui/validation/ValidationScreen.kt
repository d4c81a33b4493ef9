package ro.daltenix.app.ui.validation

import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import ro.daltenix.app.services.AppNav
import ro.daltenix.app.services.LocalAppNavController
import ro.daltenix.app.ui.tags.TagsDestination
import ro.daltenix.app.ui.tags.TagsScreen
import ro.daltenix.app.ui.validation.emailvalidation.EmailValidationScreen
import ro.daltenix.app.utils.composable

/**
 * Nested navigation graph for the email validation flow, followed by tag selection.
 */
@Composable
fun ValidationScreen() {
    // This controller is separate from the app one. navigate() on it stays inside this nested
    // graph, while appNavController leaves the flow for Main.
    val navController = rememberNavController()
    val appNavController = LocalAppNavController.current

    NavHost(
        navController = navController,
        startDestination = EmailValidationDestination.route,
    ) {
        // A validated email leads on to tag selection. Logging out skips tags and goes straight to
        // Main.
        composable(EmailValidationDestination) {
            EmailValidationScreen(
                onTagsClick = {
                    navController.navigate(TagsDestination().action())
                },
                onLogoutClick = {
                    appNavController.open(AppNav.Main)
                },
            )
        }
        composable(TagsDestination) {
            TagsScreen(
                initialCloseNavigation = true,

                onBackClick = {
                    appNavController.open(AppNav.Main)
                },
            )
        }
    }
}
