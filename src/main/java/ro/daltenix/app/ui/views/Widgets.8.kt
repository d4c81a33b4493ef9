package ro.daltenix.app.ui.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ro.daltenix.app.ui.dashboard.EpisodeWidgetViewModel

// Episode carousel widget: a header stacked above a horizontal row of episodes.
@Composable
fun ContinueWatchingEpisodeWidget(
    modifier: Modifier,
    headerModifier: Modifier,
    subtitle: String? = null,
    contentModifier: Modifier,
    values: PaddingValues = PaddingValues(0.dp),
    episodeWidget: EpisodeWidgetViewModel,
    onSeeRecordings: () -> Unit,
    navigateToEpisodeDetails: (Long) -> Unit
) {
    Column(
        modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header takes its own modifier, so it can be sized or padded apart from the scrolling
        // row below.
        WidgetHeader(headerModifier, episodeWidget.title, subtitle, onSeeRecordings)

        // Only visible episodes are composed. The 14.dp gap falls between items, never before the
        // first or after the last, so edge insets come only from values.
        LazyRow(
            contentModifier,
            contentPadding = values,
            horizontalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            items(episodeWidget.episodes) { episode ->
            }
        }
    }
}
