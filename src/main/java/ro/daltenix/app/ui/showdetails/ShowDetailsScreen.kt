/*
 * Shows a show's recordings as a two-column grid under a title, with a loading overlay and a
 * loader below the grid while more items load. ShowDetailsScreen collects three state flows from a
 * view model built for showId, shares its grid state with PagingEffect, and passes the recordings
 * and title to ShowDetailsView only once both states are successful. Tapping a recording logs an
 * analytics event and then navigates with the recording's id.
 */
package ro.daltenix.app.ui.showdetails

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import ro.daltenix.app.R
import ro.daltenix.app.services.LocalAnalyticsService
import ro.daltenix.app.services.TrackScreen
import ro.daltenix.app.ui.dashboard.RecordingViewModel
import ro.daltenix.app.ui.utils.PagingEffect
import ro.daltenix.app.ui.views.EmptyAppBar
import ro.daltenix.app.ui.views.LoadMoreLoader
import ro.daltenix.app.ui.views.ProgressOverlay
import ro.daltenix.app.ui.views.RecordingGridItem
import ro.daltenix.app.utils.allSuccess
import ro.daltenix.app.utils.anyLoadingOrUninitialized
import ro.daltenix.app.utils.success

@Composable
fun ShowDetailsScreen(
    showId: Long,
    navigateToRecordingDetails: (Long) -> Unit,
    onBack: () -> Unit,
    model: ShowDetailsViewModel = hiltViewModel { it: ShowDetailsViewModel.Factory -> it.create(showId) },
) {
    TrackScreen("ShowDetails")
    val service = LocalAnalyticsService.current
    val showDetailsState by model.showDetailsState.collectAsState()
    val title by model.titleFlow.collectAsState()
    val loadMoreLoadingState by model.paginationLoadingState.collectAsState()
    // One remembered grid state goes to both PagingEffect and the grid, so both see the same
    // scroll position.
    val listState = rememberLazyGridState()
    PagingEffect(8, listState, model)

    Scaffold(
        modifier = Modifier.systemBarsPadding(),
        topBar = {
            EmptyAppBar(
                modifier = Modifier.systemBarsPadding(),
                icon = painterResource(id = R.drawable.ic_nav_up),
                onBack = onBack,
            )
        }
    ) {
        // The overlay stays on while either the show details or the title is loading or
        // uninitialized.
        ProgressOverlay(
            isLoading = anyLoadingOrUninitialized(showDetailsState, title),
            modifier = Modifier.fillMaxSize().padding(it),
        ) {
            // The `.success` reads below come only after this check confirms both states
            // succeeded. In any other case the overlay content stays empty.
            if (!allSuccess(showDetailsState, title)) return@ProgressOverlay

            Column(modifier = Modifier.fillMaxSize()) {
                val recordings = showDetailsState.success.recordings
                // `weight(1f)` gives the grid the height left in the column, so the loader below
                // it keeps its place on screen.
                ShowDetailsView(
                    modifier = Modifier.weight(1f),
                    list = recordings,
                    state = listState,
                    title = title.success,
                    goToDetails = {
                        service.logEvent("ShowDetails_clickRecordingDetails")
                        navigateToRecordingDetails(it)
                    },
                )
                // The loader slides in below the grid only while the pagination loading state is
                // true.
                AnimatedVisibility(loadMoreLoadingState) { LoadMoreLoader() }
            }
        }
    }
}

@Composable
private fun ShowDetailsView(
    modifier: Modifier,
    list: List<RecordingViewModel>,
    state: LazyGridState,
    title: String?,
    goToDetails: (Long) -> Unit,
) {
    // The grid has two fixed columns. The 24dp vertical content padding applies at the top and
    // bottom of the whole list.
    LazyVerticalGrid(
        modifier = modifier,
        columns = GridCells.Fixed(2),
        contentPadding = PaddingValues(vertical = 24.dp),
        state = state,
    ) {
        // A null title adds no header row, so the recordings start in the first row.
        title?.let {
            // Spanning both columns puts the title on a full-width row of its own.
            item(span = { GridItemSpan(2) }) {
                Text(
                    text = it,
                    modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 24.dp),
                    style = MaterialTheme.typography.h5,
                )
            }
        }
        // Items are keyed by recording id, so ids must be unique in the list, as lazy grid keys
        // require.
        itemsIndexed(list, { _, item -> item.id }) { index, item ->
            RecordingGridItem(
                recording = item,
                navigateToRecordingDetails = goToDetails,
                modifier = if (index % 2 == 0) {
                    Modifier.padding(start = 20.dp, top = 0.dp, end = 7.dp, bottom = 24.dp)
                } else {
                    Modifier.padding(start = 7.dp, top = 0.dp, end = 20.dp, bottom = 24.dp)
                }
            )
        }
    }
}
