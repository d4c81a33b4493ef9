/*
 * Builds the dashboard screen. DashboardScreen collects the widget list and user name flows from
 * DashboardViewModel and shows a progress overlay while either is loading or uninitialized. Once
 * both have succeeded, it passes them to DashboardView, which lays out one lazy-list row per
 * widget, chosen by the widget's concrete type. Each click callback passed down is wrapped so that
 * it logs a "Dashboard_" analytics event before it navigates, starts the video player activity or
 * asks the view model to play a radio. If the widgets fail to load, a no-internet restriction view
 * fades in, and its action reloads them.
 */
package ro.daltenix.app.ui.dashboard

import android.Manifest
import android.content.Intent
import android.os.Build
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import ro.daltenix.app.R
import ro.daltenix.app.models.RadioDetails
import ro.daltenix.app.services.TrackScreen
import ro.daltenix.app.services.LocalAnalyticsService
import ro.daltenix.app.ui.player.VideoPlayerActivity
import ro.daltenix.app.ui.views.AnonymousWidget
import ro.daltenix.app.ui.views.DashboardNewsWidget
import ro.daltenix.app.ui.views.DashboardPodcastWidget
import ro.daltenix.app.ui.views.DashboardRadioWidget
import ro.daltenix.app.ui.views.DashboardRecordingWidget
import ro.daltenix.app.ui.views.ProgressOverlay
import ro.daltenix.app.utils.allSuccess
import ro.daltenix.app.utils.anyLoadingOrUninitialized
import ro.daltenix.app.utils.fillArguments
import ro.daltenix.app.utils.getSuccess
import ro.daltenix.app.utils.isFailed
import unnamed.AppGeneralRestrictionView
import unnamed.GeneralRestriction

/**
 * The opt-in is needed because the accompanist permission APIs used below are experimental. By
 * default the view model comes from hiltViewModel(), which scopes it to the nearest
 * ViewModelStoreOwner, so it outlives recompositions of this function.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun DashboardScreen(
    viewModel: DashboardViewModel = hiltViewModel(),
    onSeeNews: (String) -> Unit,
    onSeePodcasts: () -> Unit,
    onSeeRecordings: () -> Unit,
    navigateToAuth: () -> Unit,
    navigateToPodcastDetails: (Long) -> Unit,
    navigateToRecordingDetails: (Long) -> Unit,
    navigateToWebView: (String) -> Unit
) {
    // Reports the screen under the name "Dashboard", which matches the prefix of every event
    // logged further down.
    TrackScreen(screenName = "Dashboard")

    // rememberSaveable keeps the flag across configuration changes and saved-state restoration, so
    // rotating the device does not prompt again. A plain remember would reset it to false.
    val notificationPermissionsRequestedInSession =
        rememberSaveable { mutableStateOf(false) }
    // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU). On older versions
    // the state is null and the request effect below does nothing.
    val notificationPermissionState = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        rememberPermissionState(Manifest.permission.POST_NOTIFICATIONS)
    } else {
        null
    }
    // Ask for the notification permission at most once per session
    LaunchedEffect(viewModel) {
        // Comparing with false skips both the granted case and the null state on pre-33 devices,
        // because null == false is false.
        if (notificationPermissionState?.status?.isGranted == false) {
            if (!notificationPermissionsRequestedInSession.value) {
                // The flag is set before the request is launched, so an effect that restarts while
                // the system dialog is open cannot issue a second request.
                notificationPermissionsRequestedInSession.value = true
                notificationPermissionState.launchPermissionRequest()
            }
        }
    }

    val analyticsService = LocalAnalyticsService.current

    // collectAsState() with no initial value only exists for StateFlow, so both flows always hold
    // a current value from the first frame.
    val widgetsState by viewModel.widgetsFlow.collectAsState()
    val userNameState by viewModel.userNameFlow.collectAsState()

    val context = LocalContext.current

    ProgressOverlay(
        isLoading = anyLoadingOrUninitialized(widgetsState, userNameState),
        modifier = Modifier
            .statusBarsPadding()
            .fillMaxSize()
    ) {
        // The content is drawn only when both states are successes, so the getSuccess() calls
        // inside cannot see a loading or failed state.
        if (allSuccess(widgetsState, userNameState)) {
            DashboardView(
                widgets = widgetsState.getSuccess(),
                username = userNameState.getSuccess(),
                onSeeNews = { slug ->
                    analyticsService.logEvent("Dashboard_clickNews")
                    onSeeNews(slug)
                },
                onSeePodcasts = {
                    analyticsService.logEvent("Dashboard_clickPodcasts")
                    onSeePodcasts()
                },
                onFullPlayer = {
                    analyticsService.logEvent("Dashboard_clickVideoPlayer")
                    context.startActivity(Intent(context, VideoPlayerActivity::class.java).fillArguments())
                },
                onPlayPause = { radioDetails ->
                    analyticsService.logEvent("Dashboard_clickPlayPause")
                    viewModel.play(radioDetails)
                },
                onSeeRecordings = {
                    analyticsService.logEvent("Dashboard_clickRecordings")
                    onSeeRecordings()
                },
                onOpenNews = { url ->
                    analyticsService.logEvent("Dashboard_clickNewsDetails")
                    navigateToWebView(url)
                },
                navigateToAuth = navigateToAuth,
                navigateToPodcastDetails = navigateToPodcastDetails,
                navigateToRecordingDetails = navigateToRecordingDetails
            )
        }

        // Visibility depends on the widgets state alone; the user name state plays no part in
        // whether the restriction view shows. The fade animations keep it in place while it is
        // leaving.
        AnimatedVisibility(
            visible = isFailed(widgetsState),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // Tapping the primary action logs an event and calls reloadWidgets(), and the new
            // widgetsState then decides again between content, spinner and this view.
            AppGeneralRestrictionView(
                restriction = GeneralRestriction.NoInternet,
                onPrimaryActionClick = {
                    analyticsService.logEvent("Dashboard_clickReloadDashboardWidgets")
                    viewModel.reloadWidgets()
                }
            )
        }
    }
}

/**
 * Renders the widgets in the order the list gives them, forwarding the already-wrapped callbacks
 * to each widget composable. The username is used only by the radio widget.
 */
@Composable
private fun DashboardView(
    widgets: List<WidgetViewModel>,
    username: String,
    onSeeNews: (String) -> Unit,
    onSeePodcasts: () -> Unit,
    onFullPlayer: () -> Unit,
    onPlayPause: (RadioDetails) -> Unit,
    onSeeRecordings: () -> Unit,
    onOpenNews: (String) -> Unit,
    navigateToAuth: () -> Unit,
    navigateToPodcastDetails: (Long) -> Unit,
    navigateToRecordingDetails: (Long) -> Unit
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize()
    ) {
        // Items are keyed by position, not by widget identity. If the view model reorders the
        // list, remembered item state stays with the index instead of moving with the widget.
        widgets.forEachIndexed { index, widget ->
            item(key = index) {
                // Any widget type not matched below falls into the empty else branch and produces
                // an item that draws nothing.
                when (widget) {
                    is RadioWidgetViewModel -> {
                        DashboardRadioWidget(
                            radioWidget = widget,
                            username = username,
                            onFullPlayer = onFullPlayer,
                            onPlayPause = onPlayPause,
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(MaterialTheme.colors.background),
                            contentModifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 20.dp, end = 20.dp, top = 12.dp, bottom = 24.dp)
                        )
                    }
                    is AnonymousWidgetViewModel -> {
                        // Only this widget uses navigateToAuth, and it has no fillMaxWidth, unlike
                        // the other widgets.
                        AnonymousWidget(
                            modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 36.dp),
                            onClick = navigateToAuth
                        )
                    }
                    is PodcastWidgetViewModel -> {
                        // An empty podcast list returns from the item lambda, so the row still
                        // exists in the list but has no content and no height.
                        if (widget.podcasts.isEmpty()) return@item
                        DashboardPodcastWidget(
                            modifier = Modifier.fillMaxWidth(),
                            headerModifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 12.dp),
                            contentModifier = Modifier.padding(bottom = 16.dp),
                            podcastWidget = widget,
                            navigateToPodcastDetails = navigateToPodcastDetails,
                            onSeePodcasts = onSeePodcasts
                        )
                    }
                    is RecordingWidgetViewModel -> {
                        // Same early return as for podcasts: an empty recordings list leaves a
                        // blank item. Its subtitle is the generic "all" string resource.
                        if (widget.recordings.isEmpty()) return@item
                        DashboardRecordingWidget(
                            modifier = Modifier.fillMaxWidth(),
                            headerModifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 12.dp),
                            subtitle = stringResource(R.string.generic_all),
                            contentModifier = Modifier.padding(bottom = 36.dp),
                            contentPadding = PaddingValues(start = 14.dp, end = 14.dp),
                            recordingWidget = widget,
                            onSeeRecordings = onSeeRecordings,
                            navigateToDetails = navigateToRecordingDetails
                        )
                    }
                    is NewsWidgetViewModel -> {
                        // An empty news list draws nothing. onSeeNews receives a slug string,
                        // while onOpenNews receives the URL that is passed on to the web view.
                        if (widget.news.isEmpty()) return@item
                        DashboardNewsWidget(
                            modifier = Modifier.fillMaxWidth(),
                            headerModifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 12.dp),
                            contentModifier = Modifier.padding(bottom = 36.dp),
                            newsWidget = widget,
                            onSeeNews = onSeeNews,
                            onOpenNews = onOpenNews
                        )
                    }
                    else -> {}
                }
            }
        }
    }

}

/**
 * Every navigation callback is a no-op, and the view model comes from the default hiltViewModel()
 * argument of DashboardScreen.
 */
@Preview(showBackground = true)
@Composable
fun DashboardScreenPreview() {
    DashboardScreen(
        onSeeNews = {},
        onSeePodcasts = {},
        onSeeRecordings = {},
        navigateToAuth = {},
        navigateToPodcastDetails = {},
        navigateToRecordingDetails = {},
        navigateToWebView = {}
    )
}
