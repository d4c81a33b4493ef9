/*
 * Runs the sign-in and registration flow in its own activity. The activity injects its
 * dependencies from the application's activity component, draws edge to edge, and sets Compose
 * content that passes the analytics service down the tree. AuthScreen builds a navigation host
 * that starts at the intro destination. It wires each authGraph callback either to a navigate call
 * or to popping the back stack, and onClose finishes the activity. On top of the navigation host,
 * a no-internet restriction view fades in while the view model's general error state is failed,
 * and its retry action calls back into the view model.
 */
package ro.daltenix.app.ui.auth

import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Inject
import ro.daltenix.app.DalteNixApplication
import ro.daltenix.app.services.AnalyticsService
import ro.daltenix.app.services.LocalAnalyticsService
import ro.daltenix.app.ui.theme.DalteNixTheme
import ro.daltenix.app.ui.tags.TagsDestination
import ro.daltenix.app.ui.validation.EmailValidationDestination
import ro.daltenix.app.ui.webview.AuthWebViewDestination
import ro.daltenix.app.utils.isFailed
import unnamed.AppGeneralRestrictionView
import unnamed.GeneralRestriction

/**
 * Sign-in and registration, opened over the main app; it closes when the auth flow is done.
 */
@AndroidEntryPoint
class AuthActivity : ComponentActivity(), GeneratedComponentManager<Any> {
    /**
     * Set by the injector call in onCreate; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var analyticsService: AnalyticsService

    /**
     * Built on first access from the application's graph and then cached, so injection and
     * generatedComponent share one instance per activity.
     */
    private val component by lazy { (application as DalteNixApplication).graph.activityComponent() }
    /**
     * Returns the same cached component that onCreate casts to the generated injector.
     */
    override fun generatedComponent(): Any = component

    override fun onCreate(savedInstanceState: Bundle?) {
        (component as AuthActivity_GeneratedInjector).injectAuthActivity(this)
        // Makes the status bar transparent, with the light style, so app content draws behind it.
        enableEdgeToEdge(statusBarStyle = SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT))
        super.onCreate(savedInstanceState)
        setContent {
            DalteNixTheme {
                // Any composable under this provider can read the injected service through
                // LocalAnalyticsService.
                CompositionLocalProvider(LocalAnalyticsService provides analyticsService) {
                    // Finishing the activity ends the auth flow and returns to whatever screen
                    // launched it.
                    AuthScreen(onClose = { finish() })
                }
            }
        }
    }
}

@Composable
fun AuthScreen(
    model: AuthViewModel = hiltViewModel(),
    onClose: () -> Unit,
) {
    // Collecting as state recomposes AuthScreen on each emission, which drives the overlay's
    // visibility below.
    val generalErrorState by model.generalErrorFlow.collectAsState()
    // The controller is remembered, so the back stack survives recompositions caused by
    // error-state changes.
    val navController = rememberNavController()
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Each click callback navigates to its destination's action(); the social login callback
        // passes name, email, provider and token into SocialRegisterDestination.
        NavHost(
            navController = navController,
            startDestination = IntroDestination.route,
            builder = {
                authGraph(
                    onCloseClick = onClose,
                    onBackClick = { navController.popBackStack() },
                    onRegisterClick = {
                        navController.navigate(RegisterDestination().action())
                    },
                    onLoginClick = {
                        navController.navigate(
                            LoginDestination().action()
                        )
                    },
                    onSocialLoginClick = { name, email, provider, token ->
                        navController.navigate(
                            SocialRegisterDestination(
                                token = token,
                                email = email,
                                provider = provider,
                                name = name
                            ).action()
                        )
                    },
                    onWebViewClick = { url ->
                        navController.navigate(
                            AuthWebViewDestination(url).action()
                        )
                    },
                    onResetPasswordClick = {
                        navController.navigate(
                            ResetPasswordDestination().action()
                        )
                    },
                    onValidateEmail = {
                        navController.navigate(
                            EmailValidationDestination().action()
                        )
                    },
                    onSelectTags = {
                        navController.navigate(
                            TagsDestination().action()
                        )
                    }
                )
            }
        )
        // Declared after NavHost in the same Box, so while visible it is drawn on top of the
        // current auth screen.
        AnimatedVisibility(
            visible = generalErrorState.isFailed,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // Shows the NoInternet restriction for any failed general error state.
            AppGeneralRestrictionView(restriction = GeneralRestriction.NoInternet) {
                // Retry is delegated to the view model; the overlay fades out only once
                // generalErrorFlow stops reporting a failed state.
                model.retryGeneralError()
            }
        }
    }
}
