package ro.daltenix.app.ui.views

import android.util.Rational
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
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
import ro.daltenix.app.ui.dashboard.EpisodeViewModel
import ro.daltenix.app.ui.theme.overlay1
import ro.daltenix.app.ui.theme.overlay2
import ro.daltenix.app.ui.theme.shapes
import ro.daltenix.app.ui.theme.typography
import ro.daltenix.app.ui.theme.white
import ro.daltenix.app.utils.withGradient

/**
 * Serves as both width and height through size(), so each tile is a 154dp square; the 6dp side
 * padding makes each tile 166dp wide in the row.
 */
private val WIDGET_WIDTH = 154.dp

/**
 * Evaluates to 1.0f, which keeps the image square inside the tile.
 */
private val RATIO_1_1 = Rational(1, 1).toFloat()

@Composable
fun EpisodeWidget(
    modifier: Modifier,
    contentPadding: PaddingValues,
    episodes: List<EpisodeViewModel>,
    navigateToEpisodeDetails: (episodeId: Long) -> Unit
) {
    LazyRow(
        modifier = modifier,
        contentPadding = contentPadding
    ) {
        // Items are built by index with no key, so item state follows position rather than episode
        // id. An empty list shows an empty row.
        items(episodes.size) { item ->
            UpcomingEpisodeItem(episodes[item], navigateToEpisodeDetails)
        }
    }
}

@Composable
private fun UpcomingEpisodeItem(model: EpisodeViewModel, navigateToEpisodeDetails: (episodeId: Long) -> Unit) {
    // Padding comes before clip and clickable, so the 6dp gaps neither clip nor react to taps.
    // Clip comes before clickable, so the ripple keeps the rounded shape.
    Box(
        modifier = Modifier
            .padding(vertical = 0.dp, horizontal = 6.dp)
            .size(WIDGET_WIDTH)
            .clip(shapes.small)
            .clickable(onClick = { navigateToEpisodeDetails(model.id) }),
        contentAlignment = Alignment.TopStart
    ) {
        AsyncImage(
            model = model.thumbnail,
            contentDescription = null,
            modifier = Modifier
                .aspectRatio(RATIO_1_1)
                .withGradient(listOf(overlay1, overlay2)),
            placeholder = painterResource(R.drawable.ic_ph_thumbnail_square),
            error = painterResource(R.drawable.ic_ph_thumbnail_square),
            contentScale = ContentScale.Crop
        )
        // Box stacks its children, so this column sits over the bottom of the image.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomStart),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null title shows as an empty string but keeps its padding.
            Text(
                text = model.title ?: "",
                modifier = Modifier.padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 0.dp),
                color = white,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = typography.body2.copy(fontWeight = FontWeight.Bold)
            )
            Text(
                text = model.description ?: "",
                modifier = Modifier.padding(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 8.dp),
                color = white,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = typography.caption
            )
        }
    }
}
