/*
 * Renders the recordings screen from two state flows of the view model. A progress overlay covers
 * the screen while either flow is loading or uninitialized. Once both have succeeded, a two-column
 * lazy grid shows a title, an optional continue-watching widget and, for each show, a header
 * followed by that show's recording tiles. The navigation callbacks are wrapped so that each click
 * logs an analytics event before it navigates, and a failed load can fade in a no-internet
 * restriction view.
 */
package ro.daltenix.app.ui.recordings

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import ro.daltenix.app.R
import ro.daltenix.app.services.LocalAnalyticsService
import ro.daltenix.app.services.TrackScreen
import ro.daltenix.app.ui.dashboard.RecordingWidgetViewModel
import ro.daltenix.app.ui.dashboard.ShowWidgetViewModel
import ro.daltenix.app.ui.views.ContinueWatchingRecordingWidget
import ro.daltenix.app.ui.views.ProgressOverlay
import ro.daltenix.app.ui.views.RecordingGridItem
import ro.daltenix.app.ui.views.WidgetHeader
import ro.daltenix.app.utils.allSuccess
import ro.daltenix.app.utils.anyFailed
import ro.daltenix.app.utils.anyLoadingOrUninitialized
import ro.daltenix.app.utils.getSuccess
import ro.daltenix.app.utils.isFailed
import unnamed.AppGeneralRestrictionView
import unnamed.GeneralRestriction

@Composable
fun RecordingsScreen(
    model: RecordingsViewModel = hiltViewModel(),
    navigateToRecordingDetails: (Long) -> Unit,
    navigateToShowDetails: (Long) -> Unit
) {
    TrackScreen("Recordings")
    val analyticsService = LocalAnalyticsService.current

    // Both flows are collected as Compose state, so any new emission recomposes the screen and
    // re-runs the loading, success and failure checks below.
    val shows by model.showsFlow.collectAsState()
    val continueWatching by model.continueWatchingFlow.collectAsState()

    ProgressOverlay(
        isLoading = anyLoadingOrUninitialized(shows, continueWatching),
        modifier = Modifier
            .systemBarsPadding()
            .fillMaxSize(),

        ) {
        // The grid is drawn only when both flows have succeeded. Partial data is never shown, so
        // one failed flow keeps the grid hidden even if the other flow loaded.
        if (allSuccess(shows, continueWatching)) {
            RecordingView(
                modifier = Modifier.fillMaxSize(),
                shows = shows.getSuccess(),
                continueWatching = continueWatching.getSuccess(),
                navigateToRecordingDetails = {
                    analyticsService.logEvent("Recordings_clickRecordingDetails")
                    navigateToRecordingDetails(it)
                },
                navigateToShowDetails = {
                    analyticsService.logEvent("Recordings_clickShowDetails")
                    navigateToShowDetails(it)
                },
            )
        }

        // This block runs when either flow failed, but the visibility check uses only shows. If
        // only continueWatching failed, the restriction view stays hidden.
        if (anyFailed(shows, continueWatching)) {
            AnimatedVisibility(
                visible = isFailed(shows),
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                AppGeneralRestrictionView(GeneralRestriction.NoInternet)
            }
        }
    }
}

/**
 * The title is wrapped in a Box so that the caller's modifier sets its width and padding inside
 * the grid row.
 */
@Composable
private fun RecordingAppBar(
    modifier: Modifier
) {
    Box(modifier = modifier) {
        Text(
            text = stringResource(R.string.recording_title),
            style = MaterialTheme.typography.h5
        )
    }
}

/**
 * Lays out every section in one lazy grid instead of nested lists. Full-width rows such as the
 * title, the continue-watching widget and the show headers use a span of 2 to fill both columns.
 */
@Composable
private fun RecordingView(
    modifier: Modifier,
    shows: List<ShowWidgetViewModel>,
    continueWatching: RecordingWidgetViewModel?,
    navigateToRecordingDetails: (Long) -> Unit,
    navigateToShowDetails: (Long) -> Unit
) {
    LazyVerticalGrid(
        modifier = modifier,
        columns = GridCells.Fixed(2),
        contentPadding = PaddingValues(vertical = 16.dp),
    ) {
        item(span = { GridItemSpan(2) }) {
            RecordingAppBar(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 24.dp)
            )
        }

        // When continueWatching is null, no item is added, and the first show header follows the
        // title directly.
        continueWatching?.let {
            item(span = { GridItemSpan(2) }) {
                ContinueWatchingRecordingWidget(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 36.dp),
                    headerModifier = Modifier.padding(
                        start = 20.dp,
                        end = 20.dp,
                        bottom = 12.dp
                    ),
                    contentModifier = Modifier,
                    contentPadding = PaddingValues(
                        horizontal = 20.dp
                    ),
                    recordingWidget = it,
                    onSeeRecordings = {},
                    navigateToRecordingDetails = navigateToRecordingDetails
                )
            }
        }

        // For each show, a full-width header is added and then its recordings are added as grid
        // cells. The header's action passes that show's showId to the logging navigation callback.
        shows.forEach {
            item(span = { GridItemSpan(2) }) {
                WidgetHeader(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, end = 20.dp, bottom = 12.dp),
                    title = it.title,
                    actionLabel = stringResource(R.string.generic_all),
                    onActionClick = {
                        navigateToShowDetails(it.showId)
                    }
                )
            }

            // Keys come from recording ids, and the items of all shows share one grid. Compose
            // requires keys to be unique across the whole grid, so the same id in two shows would
            // fail.
            itemsIndexed(
                items = it.recordings,
                key = { _, i ->
                    i.id
                },
            ) { index, recording ->
                RecordingGridItem(
                    modifier = Modifier.run {
                        // The index counts within the current show's recordings only. Each show
                        // starts after a header that spans both columns, so its first recording
                        // always starts in the left column. Even indexes are therefore left cells,
                        // with 20dp on the outer edge and 7dp toward the gap. For example, indexes
                        // 0 and 2 go left and 1 goes right. An odd last item sits alone on the
                        // left, and the next header wraps onto a new row.
                        if (index % 2 == 0) {
                            padding(start = 20.dp, end = 7.dp, bottom = 24.dp)
                        } else {
                            padding(start = 7.dp, end = 20.dp, bottom = 24.dp)
                        }
                    },
                    recording = recording,
                    navigateToRecordingDetails = navigateToRecordingDetails,
                )
            }
        }
    }
}
