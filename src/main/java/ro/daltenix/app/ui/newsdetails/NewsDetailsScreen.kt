/*
 * Shows the details screen for a news slug. NewsDetailsScreen collects the details and title flows
 * from the view model and asks the model to load the slug. It keeps a progress overlay up while
 * either flow is loading or uninitialized. Once both flows hold a success, NewsDetailsView lays
 * out a two-column grid: the title as a full-width header, then the news items.
 */
package ro.daltenix.app.ui.newsdetails

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import ro.daltenix.app.R
import ro.daltenix.app.services.TrackScreen
import ro.daltenix.app.services.LocalAnalyticsService
import ro.daltenix.app.ui.views.EmptyAppBar
import ro.daltenix.app.ui.views.NewsDetailsGridItem
import ro.daltenix.app.ui.views.ProgressOverlay
import ro.daltenix.app.utils.allSuccess
import ro.daltenix.app.utils.anyLoadingOrUninitialized
import ro.daltenix.app.utils.getSuccess

@Composable
fun NewsDetailsScreen(model: NewsViewModel = hiltViewModel(), slug: String, onBack: () -> Unit, onNewsDetailsClick: (String) -> Unit) {
	TrackScreen("NewsDetails")
	val newsDetailsFlow by model.newsDetailsFlow.collectAsState()
	val titleFlow by model.titleFlow.collectAsState()
	val analytics = LocalAnalyticsService.current

	// Keyed on slug, so the load runs again only when the slug changes, not on every
	// recomposition.
	LaunchedEffect(slug) {
		model.getNewsDetails(slug)
	}

	Scaffold(modifier = Modifier.systemBarsPadding(), topBar = {
		EmptyAppBar(Modifier.systemBarsPadding(), icon = painterResource(R.drawable.ic_nav_up), 	onBack = onBack )
	}, content = {
		ProgressOverlay(isLoading = anyLoadingOrUninitialized(newsDetailsFlow, titleFlow), modifier = Modifier
			.fillMaxSize()
			.padding(it)) {
			// getSuccess is only called after this check. If either flow is not a success, nothing
			// is drawn inside the overlay.
			if (allSuccess(newsDetailsFlow, titleFlow)) {
				// The analytics event is logged before the navigation callback runs.
				NewsDetailsView(modifier = Modifier, newsDetailsItemViewModel = newsDetailsFlow.getSuccess(), title = titleFlow.getSuccess(), onOpenNews = {
					analytics.logEvent("EpisodeDetails_clickNewsWebView")
					onNewsDetailsClick(it)
				})
			}
		}
	})
}

@Composable
private fun NewsDetailsView(modifier: Modifier, newsDetailsItemViewModel: NewsDetailsItemViewModel, title: String, onOpenNews: (String) -> Unit) {
	LazyVerticalGrid(
		columns = GridCells.Fixed(2),
		contentPadding = PaddingValues(vertical = 24.dp),
		modifier = modifier
	) {
		// Spanning both columns puts item index 0 at the start of the next row, so even indices
		// always land in the left column.
		item(span = { GridItemSpan(2) }) { //header
			Text(
				text = title,
				style = MaterialTheme.typography.h5,
				modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 24.dp)
			)
		}
		// Keys come from item ids, and the grid requires them to be unique. Even indices get the
		// outer padding on the left, and odd ones on the right. For example, index 3 is in the
		// right column, with start 7dp and end 20dp.
		itemsIndexed(newsDetailsItemViewModel.news, key = { _, i -> i.id }) { idx, item ->
			NewsDetailsGridItem(modifier = if(idx % 2 == 0) Modifier.padding(start = 20.dp, end = 7.dp, bottom = 24.dp) else Modifier.padding(start = 7.dp, end = 20.dp, bottom = 24.dp), news = item, onOpenNews)
		}
	}
}
