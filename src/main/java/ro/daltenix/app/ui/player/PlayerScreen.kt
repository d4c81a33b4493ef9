/*
 * Builds the full-screen player in Compose. PlayerScreen collects the playback state and the
 * now-playing metadata from the playback connection and passes them to PlayerContent, which shows
 * the artwork, album and title text, an optional progress bar and the play/pause controls.
 * Play/pause taps are logged and then sent either to the view model or to the media controller,
 * depending on the media id. PlaybackProgress keeps one drag value that the slider and the time
 * row both read. While a drag is in progress, both follow the drag position. On release, the
 * player seeks and the drag value is cleared.
 */
package ro.daltenix.app.ui.player

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import kotlin.math.roundToLong
import ro.daltenix.app.R
import ro.daltenix.app.core_player.PlaybackConnectionImpl
import ro.daltenix.app.core_player.PlaybackProgressState
import ro.daltenix.app.core_player.extensions.RADIO_WIDGET_ID
import ro.daltenix.app.core_player.extensions.millisToDuration
import ro.daltenix.app.core_player.extensions.playPause
import ro.daltenix.app.core_player.extensions.toUri
import ro.daltenix.app.core_player.utils.LocalPlaybackConnection
import ro.daltenix.app.services.LocalAnalyticsService
import ro.daltenix.app.services.TrackScreen
import ro.daltenix.app.ui.theme.duration
import ro.daltenix.app.ui.theme.playerSubtitle
import ro.daltenix.app.ui.theme.progressBgColor
import ro.daltenix.app.ui.theme.tertiary
import ro.daltenix.app.ui.utils.rememberFlowWithLifecycle
import ro.daltenix.app.ui.views.Slider
import ro.daltenix.app.ui.views.SliderDefaults

@Composable
fun PlayerScreen(
    backEnabled: Boolean,
    playbackConnection: PlaybackConnectionImpl = LocalPlaybackConnection.current,
    viewModel: PlayerViewModel = hiltViewModel(),
    onBack: () -> Unit,
) {
    TrackScreen("PlayerFull")

    val analyticsService = LocalAnalyticsService.current

    // Both values are read through `by` delegation, so each new playback state or metadata
    // emission recomposes this screen and passes the fresh objects down to PlayerContent.
    val playbackState by rememberFlowWithLifecycle(playbackConnection.playbackState)
    val nowPlaying by rememberFlowWithLifecycle(playbackConnection.nowPlaying)

    // The system back gesture is intercepted only while backEnabled is true. Otherwise back falls
    // through to other handlers and onBack is not called from here.
    BackHandler(enabled = backEnabled, onBack = onBack)

    Box {
        // The blurred background is drawn first inside the Box, so the Scaffold below, with its
        // transparent background, is laid over it. FillBounds stretches the image to the full
        // width without keeping its aspect ratio.
        Image(
            modifier = Modifier.fillMaxWidth(), painter = painterResource(id = R.drawable.bg_fullplayer_blur),
            contentDescription = null, alignment = Alignment.TopStart, contentScale = ContentScale.FillBounds
        )

        // statusBarsPadding keeps the top bar out from under the status bar, while the background
        // image above still extends behind it.
        Scaffold(
            modifier = Modifier.statusBarsPadding(),
            topBar = {
                TopBar(
                    onBack = {
                        analyticsService.logEvent("PlayerFull_clickPlayerMinimize")
                        onBack()
                    }
                )
            },
            backgroundColor = Color.Transparent,
        ) { innerPadding ->
            PlayerContent(
                modifier = Modifier.padding(innerPadding),
                playbackState = playbackState,
                metadata = nowPlaying,
                onPlayPause = {
                    analyticsService.logEvent("PlayerFull_clickPlayPausePlayerFull")

                    when(nowPlaying.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID).toLong()) {
                        // The media id is parsed as a Long. When it equals RADIO_WIDGET_ID, the
                        // tap always goes to viewModel.play() and never toggles. Any other id
                        // toggles through the media controller, and nothing happens if the
                        // controller is null.
                        RADIO_WIDGET_ID ->  viewModel.play()
                        else -> playbackConnection.mediaController?.playPause()
                    }
                },
            )
        }
    }
}

/**
 * Transparent top app bar with zero elevation and no title. Its only element is a navigation
 * button that calls onBack.
 */
@Composable
private fun TopBar(
    onBack: () -> Unit,
) {
    TopAppBar(
        title = {},
        navigationIcon = {
            IconButton(onClick = onBack) { }
        },
        backgroundColor = Color.Transparent,
        elevation = 0.dp,
    )
}

/**
 * Stacks artwork, album, title, optional progress and controls in a column. The two Spacers with
 * weight 1 split the leftover height equally, which centres the controls vertically in whatever
 * space remains below the text.
 */
@Composable
private fun PlayerContent(
    modifier: Modifier = Modifier,
    playbackState: PlaybackStateCompat,
    metadata: MediaMetadataCompat,
    onPlayPause: () -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(top = 36.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null album art URI passes a null model to AsyncImage. The same square placeholder
        // drawable is given for both the loading and error painters.
        val bigImage = metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI)

        AsyncImage(
            modifier = Modifier
                .padding(start = 40.dp, end = 40.dp, bottom = 8.dp)
                .aspectRatio(1f)
                .shadow(elevation = 2.dp, shape = RoundedCornerShape(4.dp)),
            model = bigImage?.toUri(),
            contentDescription = null,
            placeholder = painterResource(R.drawable.ic_ph_thumbnail_square),
            error = painterResource(R.drawable.ic_ph_thumbnail_square),
            contentScale = ContentScale.Crop
        )

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 40.dp, end = 40.dp, top = 20.dp),
            text = metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM) ?: "Titlu",
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.h5.copy(fontWeight = FontWeight.Medium),
        )

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 40.dp, end = 40.dp, top = 14.dp),
            text = metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE) ?: "",
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.body2.copy(color = playerSubtitle, fontWeight = FontWeight.Normal),
        )

        // getLong returns 0 when the duration key is absent. So items with no known duration, or a
        // duration of 0 or less, show no progress bar at all.
        if (metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) > 0) {
            PlaybackProgress(
                modifier = Modifier.padding(top = 38.dp),
                playbackState = playbackState,
            )
        }

        Spacer(Modifier.weight(1f))

        PlaybackControls(
            playbackState = playbackState,
            isLive = false,
            playIcon = R.drawable.ic_fullplayer_play,
            pauseIcon = R.drawable.ic_fullplayer_pause,
            onPlayPause = onPlayPause,
            onFullScreen = {},
        )

        Spacer(Modifier.weight(1f))
    }
}

@Composable
private fun PlaybackProgress(
    modifier: Modifier = Modifier,
    spacing: Dp = 8.dp,
    playbackState: PlaybackStateCompat,
    playbackConnection: PlaybackConnectionImpl = LocalPlaybackConnection.current,
) {
    // Progress is collected here, separately from playbackState, so only this subtree recomposes
    // on each progress tick.
    val state by rememberFlowWithLifecycle(playbackConnection.playbackProgress)
    // Holds the drag position as a fraction of the total, or null when no drag is in progress. The
    // setter is shared with the slider so that the time row below reflects the same value.
    val (dragging, setDragging) = remember { mutableStateOf<Float?>(null) }

    Box(modifier = modifier.padding(horizontal = 40.dp)) {
        PlayerProgressSlider(
            playbackState = playbackState,
            progressState = state,
            draggingProgress = dragging,
            setDraggingProgress = setDragging,
            thumbRadius = spacing,
        )

        // The time row is added only once a positive total is known. The spacing value doubles as
        // the slider thumb radius and the row's top padding.
        if (state.total > 0L) {
            PlayerProgressDuration(state, dragging, spacing)
        }
    }
}

@Composable
fun PlayerProgressSlider(
    playbackState: PlaybackStateCompat,
    progressState: PlaybackProgressState,
    modifier: Modifier = Modifier,
    draggingProgress: Float?,
    setDraggingProgress: (Float?) -> Unit,
    thumbRadius: Dp,
    color: Color = tertiary,
    trackColor: Color = color.copy(.25f),
    height: Dp = 44.dp,
    playbackConnection: PlaybackConnectionImpl = LocalPlaybackConnection.current,
) {
    // rememberUpdatedState lets the onValueChangeFinished lambda read the latest total and drag
    // value at release time, even if the Slider still holds a lambda created during an earlier
    // composition.
    val updatedState by rememberUpdatedState(newValue = progressState)
    val updatedDrag by rememberUpdatedState(newValue = draggingProgress)

    val colors = SliderDefaults.colors(
        thumbColor = color,
        activeTrackColor = color,
        inactiveTrackColor = progressBgColor,
    )

    val bufferedProgress by animatePlaybackProgress(progressState.bufferedProgress)

    // While the player is buffering, the buffered-progress bar is hidden and drag input is
    // ignored, but the slider keeps showing the current position.
    val isLoading = playbackState.state == PlaybackStateCompat.STATE_BUFFERING
    // The slider follows the user's finger while dragging and the playback progress otherwise.
    val currentDrag = draggingProgress ?: progressState.progress

    Box(modifier = modifier.height(height), contentAlignment = Alignment.Center) {
        if (!isLoading) {
            LinearProgressIndicator(
                progress = bufferedProgress,
                modifier = Modifier.clip(CircleShape),
                color = trackColor,
                backgroundColor = Color.Transparent,
            )
        }

        Slider(
            value = currentDrag,
            onValueChange = { if (!isLoading) setDraggingProgress(it) },
            onValueChangeFinished = {
                playbackConnection.transportControls?.seekTo(
                    (updatedState.total * (updatedDrag ?: 0f)).roundToLong()
                )

                setDraggingProgress(null)
            },
            thumbRadius = thumbRadius,
            colors = colors
        )
    }
}

/**
 * Declared on BoxScope so the row can align to the bottom of the same Box that holds the slider.
 * The current or dragged time sits on the left and the total on the right.
 */
@Composable
fun BoxScope.PlayerProgressDuration(
    progressState: PlaybackProgressState,
    draggingProgress: Float?,
    topPadding: Dp
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = topPadding)
            .align(Alignment.BottomCenter),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = when (draggingProgress != null) {
                // While dragging, the time is derived from the drag fraction rather than the
                // player. For example, a total of 180000 ms with a drag of 0.5 gives 90000 ms
                // (toLong truncates any fraction), which is then formatted by millisToDuration.
                true -> (progressState.total * draggingProgress).toLong().millisToDuration()
                else -> progressState.currentDuration
            },
            color = duration,
            style = MaterialTheme.typography.caption
        )

        Text(
            text = progressState.totalDuration,
            color = duration,
            style = MaterialTheme.typography.caption
        )
    }
}
