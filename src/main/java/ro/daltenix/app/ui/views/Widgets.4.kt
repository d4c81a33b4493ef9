package ro.daltenix.app.ui.views

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import ro.daltenix.app.R
import ro.daltenix.app.ui.dashboard.NewsWidgetViewModel
import ro.daltenix.app.ui.dashboard.RecordingViewModel
import ro.daltenix.app.ui.theme.overlay1
import ro.daltenix.app.ui.theme.overlay2
import ro.daltenix.app.ui.theme.shapes
import ro.daltenix.app.ui.theme.typography
import ro.daltenix.app.ui.theme.white
import ro.daltenix.app.utils.withGradient

/**
 * The clip comes before clickable so the press ripple is clipped to the rounded shape too.
 */
@Composable
fun RecordingGridItem(
    modifier: Modifier,
    recording: RecordingViewModel,
    navigateToRecordingDetails: (Long) -> Unit
) =
    Box(
        modifier = modifier
            .clip(shapes.small)
            .clickable {
                navigateToRecordingDetails(recording.id)
            }
    ) {
        // The thumbnail is forced square and cropped to fill it. A failed load shows the same
        // placeholder as loading, so the tile never stays blank.
        AsyncImage(
            model = recording.thumbnail,
            contentDescription = null,
            modifier = Modifier
                .aspectRatio(1f)
                .withGradient(listOf(overlay1, overlay2)),
            placeholder = painterResource(R.drawable.ic_ph_thumbnail_square),
            error = painterResource(R.drawable.ic_ph_thumbnail_square),
            contentScale = ContentScale.Crop
        )

        // Title laid over the bottom of the thumbnail
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomStart),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Long titles stop at two lines with an ellipsis so they stay inside the square
            // thumbnail.
            Text(
                text = recording.title,
                modifier = Modifier.padding(8.dp),
                color = white,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = typography.body2.copy(
                    fontWeight = FontWeight.Bold
                )
            )
        }
    }

@Composable
fun DashboardNewsWidget(
    modifier: Modifier,
    headerModifier: Modifier,
    contentModifier: Modifier,
    newsWidget: NewsWidgetViewModel,
    onSeeNews: (String) -> Unit,
    onOpenNews: (String) -> Unit
) = Column(modifier) {
    // The "all" action is shown only when the widget has a slug. When the slug is null the action
    // text is null and onAction does nothing, so onSeeNews is never called without a slug.
    WidgetHeader(
        modifier = headerModifier,
        title = newsWidget.title,
        actionText = if (newsWidget.slug !== null) stringResource(R.string.generic_all) else null,
        onAction = { newsWidget.slug?.let { onSeeNews.invoke(it) } }
    )
    NewsWidget(
        modifier = contentModifier,
        news = newsWidget.news,
        onOpenNews = onOpenNews
    )
}
