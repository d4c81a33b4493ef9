/*
 * Builds the root screen: it exposes the view model's navigation controller and analytics service
 * to everything below it, collects four state flows, and shows the screen chosen by the navigation
 * state under a progress overlay. Full-screen no-internet and general-error views fade in over
 * that content. A network callback is registered with ConnectivityManager while this composable
 * stays in composition, and removing the composable also stops the player. The retry buttons on
 * the error views call back into the view model, which resets the matching flow.
 */
package ro.daltenix.app.ui

import android.net.ConnectivityManager
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import ro.daltenix.app.services.LocalAnalyticsService
import ro.daltenix.app.services.AppNav
import ro.daltenix.app.services.LocalAppNavController
import ro.daltenix.app.ui.onboarding.OnBoardingApp
import ro.daltenix.app.ui.validation.ValidationScreen
import ro.daltenix.app.ui.views.ProgressOverlay
import ro.daltenix.app.utils.isFailed
import ro.daltenix.app.utils.isLoading
import unnamed.AppGeneralRestrictionView
import unnamed.GeneralRestriction

@Composable
internal fun DalteNixApp(model: DalteNixViewModel = hiltViewModel()) = CompositionLocalProvider(
    LocalAppNavController provides model.appNavController,
    LocalAnalyticsService provides model.analyticsService,
) {
    // Each collected value recomposes this block when its flow emits, and the three DataFlow
    // values affect the layout only through isLoading and isFailed.
    val noInternetError by model.noInternetErrorFlow.collectAsState()
    val generalError by model.generalErrorFlow.collectAsState()
    val anonymous by model.anonymousFlow.collectAsState()
    val appNavState by model.appNavState.collectAsState()

    val context = LocalContext.current
    // Keyed on Unit, the effect runs once when the composable enters composition.
    // unregisterNetworkCallback needs the same callback object that was registered, so both calls
    // use the instance held by the view model, which outlives recompositions.
    DisposableEffect(Unit) {
        (context.getSystemService(ConnectivityManager::class.java) as ConnectivityManager).run {
            requestNetwork(model.networkRequest, model.networkCallback)
            onDispose {
                unregisterNetworkCallback(model.networkCallback)
                model.stopPlayer()
            }
        }
    }

    // Box draws later children on top, so the error views cover the content, and when both errors
    // are failed the general error is drawn above the no-internet view.
    Box(
        Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .imePadding()
            .statusBarsPadding(),
        Alignment.TopStart,
    ) {
        // The overlay shows progress while anonymousFlow is loading, which covers the anonymous
        // login and the initial navigation setup.
        ProgressOverlay(
            isLoading = anonymous.isLoading(),
            modifier = Modifier.fillMaxSize(),
        ) { ProgressOverlayContent(appNavState) }

        AnimatedVisibility(
            visible = noInternetError.isFailed(),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            AppGeneralRestrictionView(
                restriction = GeneralRestriction.NoInternet,
                onPrimaryActionClick = model::retryNoInternetError,
            )
        }

        AnimatedVisibility(
            visible = generalError.isFailed(),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            AppGeneralRestrictionView(
                restriction = GeneralRestriction.GeneralError,
                onPrimaryActionClick = model::retryGeneralError,
            )
        }
    }
}

/**
 * The part of the app that AppNavController picked: the onboarding, the email validation or the
 * main app.
 */
@Composable
private fun ProgressOverlayContent(appNav: AppNav) = when (appNav) {
    AppNav.Onboarding -> OnBoardingApp()
    AppNav.Validation -> ValidationScreen()
    AppNav.Main -> MainApp()
}
