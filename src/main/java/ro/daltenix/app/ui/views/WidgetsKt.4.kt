package ro.daltenix.app.ui.views

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import kotlin.math.roundToInt
import ro.daltenix.app.R
import ro.daltenix.app.models.RadioDetails
import ro.daltenix.app.ui.dashboard.RadioWidgetViewModel
import ro.daltenix.app.ui.theme.Shapes
import ro.daltenix.app.ui.theme.Typography

@Composable
fun RadioWidget(
    model: RadioWidgetViewModel,
    playbackState: PlaybackStateCompat,
    nowPlaying: MediaMetadataCompat,
    onFullPlayer: () -> Unit,
    onPlayPause: (RadioDetails) -> Unit
) {
    val loading = model.isLoading.value
    when {
        // A skeleton is shown instead of the card while the model reports loading, so the card
        // never renders half-loaded details.
        loading -> RadioWidgetSkeleton()
        else -> RadioWidgetContent(
            model,
            playbackState,
            nowPlaying,
            onFullPlayer,
            onPlayPause
        )
    }
}

// Radio card with cover image, title, description and play controls.
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun RadioWidgetContent(
    model: RadioWidgetViewModel,
    playbackState: PlaybackStateCompat,
    nowPlaying: MediaMetadataCompat,
    onFullPlayer: () -> Unit,
    onPlayPause: (RadioDetails) -> Unit
) {
    val shape = Shapes.medium
    Card(
        shape = shape,
        elevation = 2.dp,
        onClick = { onPlayPause(model.radioDetails.value) },
        modifier = Modifier.padding(top = 24.dp)
    ) {
        Column {
            Box(
                modifier = Modifier.background(Color.Transparent),
                contentAlignment = Alignment.BottomStart
            ) {
                // Placeholder and error use the same 16:9 drawable, so the card keeps the same
                // height while loading or after a failed load.
                AsyncImage(
                    model = model.radioDetails.value.thumbnail,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(RATIO_16_9),
                    placeholder = painterResource(id = R.drawable.ic_ph_cover_16_9),
                    error = painterResource(id = R.drawable.ic_ph_cover_16_9),
                    contentScale = ContentScale.Crop
                )
                // Declared after the cover, so this shape is drawn over its bottom edge.
                Image(
                    painter = painterResource(id = R.drawable.bg_radio_shape),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, bottom = 12.dp)
                    .background(MaterialTheme.colors.background)
                    .clip(RoundedCornerShape(0.dp, 0.dp, 4.dp, 4.dp)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weight makes the text column take only the width left over, so the arrow and
                // playback controls keep their size with long titles.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 8.dp)
                ) {
                    // The title is capped at two lines with an ellipsis; the description has no
                    // line limit.
                    Text(
                        text = model.radioDetails.value.title,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = Typography.body2.copy(fontWeight = FontWeight.Bold)
                    )
                    Text(
                        text = model.radioDetails.value.description,
                        color = MaterialTheme.colors.primary,
                        style = Typography.caption.copy(fontWeight = FontWeight.Medium)
                    )
                }
                IconButton(
                    onClick = onFullPlayer,
                    modifier = Modifier.padding(end = 5.dp)
                ) {
                    Icon(
                        imageVector = Icons.Filled.KeyboardArrowUp,
                        contentDescription = null
                    )
                }
                RadioPlaybackControls(
                    playbackState = playbackState,
                    nowPlaying = nowPlaying,
                    playIcon = R.drawable.ic_widget_play,
                    pauseIcon = R.drawable.ic_widget_pause,
                    onPlayPauseClick = { onPlayPause(model.radioDetails.value) }
                )
            }
        }
    }
}

@Composable
private fun RadioPlaybackControls(
    modifier: Modifier = Modifier,
    playbackState: PlaybackStateCompat,
    nowPlaying: MediaMetadataCompat,
    playIcon: Int,
    pauseIcon: Int,
    onPlayPauseClick: () -> Unit
) {
    // Until a playback state other than STATE_NONE exists, taps on the button are ignored.
    val enabled = playbackState.state != PlaybackStateCompat.STATE_NONE
    val buttonSize = 64.dp
    val iconSize = 56.dp

    Row(
        modifier = Modifier
            .size(buttonSize)
            .clickable(enabled = enabled, onClick = onPlayPauseClick)
            .layout { placeable, constraints ->
                val size = iconSize.roundToPx()
                // The icon is centred in the larger button: (64 - 56) / 2 = 4 dp on each side, so
                // at density 2.0 it is (128 - 112) / 2 = 8 px.
                val offset =  ((buttonSize.roundToPx() - size)/2f).roundToInt()

                // Min and max are equal, so the content is measured at exactly the icon size
                // whatever constraints come from outside.
                val newConstraints = Constraints(
                    minWidth = size,
                    minHeight = size,
                    maxWidth = size,
                    maxHeight = size
                )

                val newPlaceable = placeable.measure(newConstraints)

                // The reported size is the full button, so the clickable area stays 64 dp even
                // though the content is only 56 dp.
                layout(
                    width = buttonSize.roundToPx(),
                    height = buttonSize.roundToPx(),
                ) {
                    newPlaceable.placeRelative(offset, offset)
                }
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Draw order matters: the circle background comes first so the play or pause glyph is
        // drawn on top of it.
        Box {
            Image(
                painter = painterResource(id = R.drawable.bg_play_circle),
                contentDescription = null,
                modifier = Modifier.wrapContentSize()
            )

            Image(
                modifier = Modifier.wrapContentSize(),
                painter = painterResource(id = if (playbackState.state == PlaybackStateCompat.STATE_PLAYING) pauseIcon else playIcon),
                contentDescription = "Play Button"
            )
        }
    }
}
