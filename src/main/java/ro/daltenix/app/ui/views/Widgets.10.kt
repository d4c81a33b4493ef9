package ro.daltenix.app.ui.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import ro.daltenix.app.R
import ro.daltenix.app.ui.dashboard.EpisodeWidgetViewModel
import ro.daltenix.app.ui.dashboard.RecordingViewModel
import ro.daltenix.app.ui.theme.progressBgColor
import ro.daltenix.app.ui.theme.shapes
import ro.daltenix.app.ui.theme.typography
import ro.daltenix.app.ui.theme.white

/**
 * The opt-in is needed for the Card overload that takes onClick.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ContinueWatchingRecordingItem(modifier: Modifier = Modifier, recording: RecordingViewModel, onRecordingClick: ((Long) -> Unit)) {
    Card(
        modifier = modifier.size(228.dp, 110.dp),
        onClick = { onRecordingClick(recording.id) },
        shape = shapes.small,
        elevation = 2.dp
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The same drawable serves as both the loading placeholder and the failure image, so
            // both states look alike.
            AsyncImage(
                model = recording.thumbnail,
                contentDescription = null,
                modifier = Modifier
                    .padding(4.dp)
                    .clip(shapes.small)
                    .aspectRatio(1f),
                placeholder = painterResource(id = R.drawable.ic_ph_thumbnail_square),
                error = painterResource(id = R.drawable.ic_ph_thumbnail_square),
                contentScale = ContentScale.Crop
            )
            // This is the only weighted child in the Row, so it takes all the width left after the
            // image, whatever the weight value.
            Column(
                Modifier
                    .weight(0.7f)
                    .padding(horizontal = 8.dp, vertical = 4.dp)
                    .background(white),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    recording.title,
                    style = typography.body2.copy(fontWeight = FontWeight.Bold),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                // A null description becomes an empty Text, which still takes one line of height.
                Text(
                    recording.description ?: "",
                    style = typography.caption,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // A null progress draws no bar at all. The padding comes after the height, so of
                // the 16dp only 16 - 12 = 4dp is left as the visible track, and the clip rounds
                // that 4dp strip.
                recording.progress?.let { progress ->
                    LinearProgressIndicator(
                        progress = progress,
                        color = MaterialTheme.colors.primary,
                        backgroundColor = progressBgColor,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(16.dp)
                            .padding(top = 12.dp)
                            .clip(shapes.small)
                    )
                }
            }
        }
    }
}

@Composable
fun UpcomingEpisodesWidget(
    modifier: Modifier,
    headerModifier: Modifier,
    subtitle: String? = null,
    contentModifier: Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    episodeWidget: EpisodeWidgetViewModel,
    navigateToEpisodeDetails: (episodeId: Long) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header sits above the episode list and gets the optional subtitle. The list itself
        // gets the content modifier and padding.
        WidgetHeader(headerModifier, episodeWidget.title, subtitle)
        EpisodeWidget(contentModifier, contentPadding, episodeWidget.episodes, navigateToEpisodeDetails)
    }
}
