package ro.daltenix.app.ui.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ro.daltenix.app.ui.dashboard.EpisodeWidgetViewModel

// Stacks the widget header above the list of recommended episodes.
@Composable
fun RecommendedEpisodesWidget(
    modifier: Modifier,
    headerModifier: Modifier,
    subtitle: String? = null,
    contentModifier: Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    episodeWidget: EpisodeWidgetViewModel,
    navigateToEpisodeDetails: (id: Long) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The title always comes from the view model; subtitle stays null unless the caller passes
        // one.
        WidgetHeader(
            headerModifier,
            episodeWidget.title,
            subtitle,
        )
        // The list takes its own modifier and padding, apart from the header; padding defaults to
        // zero, and the navigation callback is passed through as given.
        EpisodeWidget(
            contentModifier,
            contentPadding,
            episodeWidget.episodes,
            navigateToEpisodeDetails,
        )
    }
}
