package ro.daltenix.app.ui.views

import android.util.Rational
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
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
import ro.daltenix.app.ui.dashboard.PodcastViewModel
import ro.daltenix.app.ui.theme.Shapes
import ro.daltenix.app.ui.theme.Typography

// Podcast card composables: PodcastItem (a fixed-height card) and PodcastGridItem
// (a fixed-width grid tile). Each shows a thumbnail and the podcast name, and
// reports a tap with the podcast id.

private val RATIO_1_1 = Rational(1, 1).floatValue()

/**
 * Only the thumbnail reports taps; the name below it does not. The card height is fixed at 194dp,
 * so the square image and the name share that space.
 */
@Composable
fun PodcastItem(
    modifier: Modifier = Modifier, podcast: PodcastViewModel,
    navigateToPodcastDetails: (Long) -> Unit
) {
    Column(
        modifier = modifier.height(194.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier.clickable {
                navigateToPodcastDetails(podcast.id)
            },
            contentAlignment = Alignment.TopStart
        ) {
            // Crop fills the 1:1 box without distortion, and the same square drawable shows while
            // loading and when loading fails.
            AsyncImage(
                model = podcast.thumbnail,
                contentDescription = null,
                modifier = Modifier
                    .clip(
                        RoundedCornerShape(4.dp)
                    )
                    .aspectRatio(RATIO_1_1),
                placeholder = painterResource(R.drawable.ic_ph_thumbnail_square),
                error = painterResource(R.drawable.ic_ph_thumbnail_square),
                contentScale = ContentScale.Crop
            )
        }
        // Two lines with an ellipsis keep long names within the fixed card height.
        Text(
            text = podcast.name,
            modifier = Modifier.padding(top = 8.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = Typography.body2.copy(fontWeight = FontWeight.Bold)
        )
    }
}

/**
 * The width is fixed at 168dp, so the square thumbnail is 168dp tall and the tile grows only by
 * the name, at most two lines.
 */
@Composable
fun PodcastGridItem(
    modifier: Modifier = Modifier, podcast: PodcastViewModel,
    navigateToPodcastDetails: (Long) -> Unit
) {
    Column(
        modifier = modifier.width(168.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        AsyncImage(
            model = podcast.thumbnail,
            contentDescription = null,
            modifier = Modifier
                .clickable {
                    navigateToPodcastDetails(podcast.id)
                }
                .clip(Shapes.small)
                .aspectRatio(1f),
            placeholder = painterResource(R.drawable.ic_ph_thumbnail_square),
            error = painterResource(R.drawable.ic_ph_thumbnail_square),
            contentScale = ContentScale.Crop
        )
        Text(
            text = podcast.name,
            modifier = Modifier.padding(top = 8.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = Typography.body2.copy(fontWeight = FontWeight.Bold)
        )
    }
}
