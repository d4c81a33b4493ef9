package ro.daltenix.app.ui.auth

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import ro.daltenix.app.ui.tags.TagsDestination
import ro.daltenix.app.ui.validation.EmailValidationDestination
import ro.daltenix.app.ui.webview.AuthWebViewDestination
import ro.daltenix.app.utils.isFailed
import unnamed.AppGeneralRestrictionView
import unnamed.GeneralRestriction

@Composable
fun AuthScreen(
    model: AuthViewModel = hiltViewModel(),
    onClose: () -> Unit,
) {
    // Collecting here recomposes the screen on each emission, which is what shows or hides the
    // overlay.
    val activityState by model.generalErrorFlow.collectAsState()
    // The controller is remembered across recompositions so the back stack survives state changes.
    val navController = rememberNavController()
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // The flow starts at the intro screen, and each callback pushes one destination onto the
        // same back stack. onPop only pops that stack and never closes the screen; onClose does.
        NavHost(
            navController = navController,
            startDestination = IntroDestination.route,
            builder = {
                authGraph(
                    navHostBuilder = this,
                    onClose = onClose,
                    onPop = { navController.popBackStack() },
                    onRegisterScreen = {
                        navController.navigate(RegisterDestination().action())
                    },
                    onLoginScreen = {
                        navController.navigate(
                            LoginDestination().action()
                        )
                    },
                    onSocialRegister = { accessToken, email, platform, name ->
                        navController.navigate(
                            SocialRegisterDestination(
                                accessToken = accessToken,
                                email = email,
                                platform = platform,
                                name = name
                            ).action()
                        )
                    },
                    onOpenWebView = { url ->
                        navController.navigate(
                            AuthWebViewDestination(url).action()
                        )
                    },
                    onForgotPassword = {
                        navController.navigate(
                            ResetPasswordDestination().action()
                        )
                    },
                    onEmailValidation = {
                        navController.navigate(
                            EmailValidationDestination().action()
                        )
                    },
                    onTags = {
                        navController.navigate(
                            TagsDestination().action()
                        )
                    }
                )
            }
        )
        // This is the last child of the Box, so it draws above the nav graph, and the auth flow
        // stays underneath while the error shows. It fades in and out only as isFailed changes.
        AnimatedVisibility(
            visible = activityState.isFailed,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // Every failure in generalErrorFlow shows the NoInternet restriction, whatever the
            // state holds.
            AppGeneralRestrictionView(type = GeneralRestriction.NoInternet) {
                model.retryGeneralError()
            }
        }
    }
}
