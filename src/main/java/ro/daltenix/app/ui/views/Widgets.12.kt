package ro.daltenix.app.ui.views

import android.util.Rational
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import ro.daltenix.app.R
import ro.daltenix.app.core_player.models.Audio
import ro.daltenix.app.ui.dashboard.EpisodeViewModel
import ro.daltenix.app.ui.theme.duration
import ro.daltenix.app.ui.theme.shapes
import ro.daltenix.app.ui.theme.tertiary
import ro.daltenix.app.ui.theme.typography
import ro.daltenix.app.ui.theme.white

/**
 * Evaluates to 1f, which keeps the thumbnail square.
 */
private val RATIO_1_1 = Rational(1, 1).toFloat()

@Composable
fun EpisodeItem(
    modifier: Modifier = Modifier,
    episode: EpisodeViewModel,
    onPlay: (Audio) -> Unit,
    navigateToEpisodeDetails: (Long) -> Unit
) {
    // Taps on the thumbnail are consumed by its own clickable and never reach this handler, so
    // they never open details; when episode.audio is null such a tap does nothing.
    Box(modifier = modifier.clickable { navigateToEpisodeDetails(episode.id) }) {
        Row(
            modifier = Modifier.padding(horizontal = 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Tapping the thumbnail plays the episode instead of opening its details
            Box(
                modifier = Modifier
                    .size(72.dp)
                    .clickable { episode.audio?.let { onPlay(it) } }
            ) {
                // Placeholder and error share one drawable, so a missing or failed thumbnail looks
                // the same as one still loading.
                AsyncImage(
                    model = episode.thumbnail,
                    contentDescription = null,
                    modifier = Modifier
                        .clip(shapes.small)
                        .aspectRatio(RATIO_1_1),
                    placeholder = painterResource(R.drawable.ic_ph_thumbnail_square),
                    error = painterResource(R.drawable.ic_ph_thumbnail_square),
                    contentScale = ContentScale.Crop
                )
                // Drawn after the thumbnail, so it sits on top; 32dp minus 8dp padding on each
                // side leaves a 16dp icon.
                Image(
                    painter = painterResource(R.drawable.ic_episode_play),
                    contentDescription = null,
                    modifier = Modifier
                        .size(32.dp)
                        .padding(8.dp)
                        .align(Alignment.BottomEnd)
                )
            }
            // Weight gives the text whatever width the 72dp thumbnail leaves; background comes
            // after padding, so the white fills only the inner area.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 12.dp, vertical = 4.dp)
                    .background(white)
            ) {
                Text(
                    text = episode.title,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = typography.subtitle1.copy(fontWeight = FontWeight.Bold)
                )
                // With no guests the line is skipped and the timestamp moves up.
                episode.guests?.let {
                    Text(
                        text = it,
                        color = tertiary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = typography.caption
                    )
                }
                Text(
                    text = episode.timestamp,
                    modifier = Modifier.padding(top = 8.dp),
                    color = duration,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = typography.caption.copy(fontSize = 10.sp)
                )
            }
        }
    }
}
