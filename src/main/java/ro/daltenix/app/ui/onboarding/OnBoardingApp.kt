/*
 * Hosts the onboarding navigation graph. A local NavController starts at the onboarding route and
 * moves between intro, auth, registration, validation, tag and web-view screens. The app-level
 * navigator from LocalAppNavController is used only to leave onboarding for the main app. Screen
 * callbacks navigate by passing a destination's action() string to navigate, and back clicks pop
 * the local stack.
 */
package ro.daltenix.app.ui.onboarding

import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import ro.daltenix.app.services.AppNav
import ro.daltenix.app.services.LocalAppNavController
import ro.daltenix.app.ui.auth.IntroDestination
import ro.daltenix.app.ui.auth.SocialRegisterDestination
import ro.daltenix.app.ui.auth.authGraph
import ro.daltenix.app.ui.tags.TagsDestination
import ro.daltenix.app.ui.validation.EmailValidationDestination
import ro.daltenix.app.ui.webview.AuthWebViewDestination

@Composable
fun OnBoardingApp() {
    // rememberNavController keeps the same controller across recompositions, so the back stack
    // survives them.
    val navController = rememberNavController()
    // This navigator comes from the outer app, not from this NavHost.
    val appNav = LocalAppNavController.current

    NavHost(navController, OnboardingDestination.route) {
        // The positional lambdas are onCloseClick then onIntroClick: closing leaves for the main
        // app, and intro pushes the intro screen.
        onboarding(
            { appNav.open(AppNav.Main) },
            {
                navController.navigate(IntroDestination().action())
            }
        )
        authGraph(
            onCloseClick = {
                appNav.open(AppNav.Main)
            },
            onBackClick = {
                navController.popBackStack()
            },
            onRegisterClick = {
                navController.navigate(RegisterDestination().action())
            },
            onLoginClick = {
                navController.navigate(LoginDestination().action())
            },
            onSocialLoginClick = { name, email, provider, token ->
                navController.navigate(
                    SocialRegisterDestination(
                        token = token,
                        email = email,
                        name = name,
                        provider = provider
                    ).action()
                )
            },
            onWebViewClick = {
                navController.navigate(AuthWebViewDestination(it).action())
            },
            onResetPasswordClick = {
                navController.navigate(ResetPasswordDestination().action())
            },
            onValidateEmail = {
                navController.navigate(EmailValidationDestination().action())
            },
            onSelectTags = {
                navController.navigate(TagsDestination().action())
            }
        )
    }
}
