/*
 * Shows a mini player bar that slides in only while the playback connection reports a real state
 * and a current item. The playback state and now-playing metadata are collected as lifecycle-aware
 * state. Their values drive the artwork and text, the play/pause icon, and whether a progress bar
 * is drawn. Play/pause goes to the view model for the live radio item and to the media controller
 * otherwise. Progress comes from a separate flow that PlaybackProgress reads itself, animated
 * toward each new value over one second. The live radio item gets no bar.
 */
package ro.daltenix.app.ui.player

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.support.v4.media.session.PlaybackStateCompat.STATE_BUFFERING
import android.support.v4.media.session.PlaybackStateCompat.STATE_ERROR
import android.support.v4.media.session.PlaybackStateCompat.STATE_NONE
import android.support.v4.media.session.PlaybackStateCompat.STATE_PAUSED
import android.support.v4.media.session.PlaybackStateCompat.STATE_PLAYING
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import ro.daltenix.app.R
import ro.daltenix.app.core_player.PlaybackConnection
import ro.daltenix.app.core_player.PlaybackConnectionImpl
import ro.daltenix.app.core_player.extensions.NONE_PLAYING
import ro.daltenix.app.core_player.extensions.RADIO_WIDGET_ID
import ro.daltenix.app.core_player.extensions.playPause
import ro.daltenix.app.core_player.extensions.toUri
import ro.daltenix.app.core_player.utils.LocalPlaybackConnection
import ro.daltenix.app.services.LocalAnalyticsService
import ro.daltenix.app.services.TrackScreen
import ro.daltenix.app.ui.utils.rememberFlowWithLifecycle

/**
 * Defaults take the connection from the composition local and the view model from Hilt, so callers
 * usually pass only the callbacks. Both callbacks log the same expand event first: onExpand on a
 * tap anywhere on the bar, onFullScreen from the slot that PlaybackControls adds for live radio.
 */
@Composable
fun PlayerMiniScreen(
    modifier: Modifier = Modifier,
    playbackConnection: PlaybackConnectionImpl = LocalPlaybackConnection.current,
    viewModel: PlayerViewModel = hiltViewModel(),
    onExpand: () -> Unit,
    onFullScreen: () -> Unit
) {
    TrackScreen("PlayerMini")
    val analyticsService = LocalAnalyticsService.current
    // Each emission from either flow recomposes this function, so every read below sees the latest
    // state and metadata.
    val playbackState by rememberFlowWithLifecycle(playbackConnection.playbackState)
    val nowPlaying by rememberFlowWithLifecycle(playbackConnection.nowPlaying)
    // Both conditions must hold. A paused item with real metadata keeps the bar visible, while
    // STATE_NONE or the NONE_PLAYING metadata slides it out.
    val isActive = playbackState.state != STATE_NONE && nowPlaying != NONE_PLAYING
    // Enter and exit offsets are half the content height. A bar 64 px tall starts and ends 32 px
    // below its resting place.
    AnimatedVisibility(
        visible = isActive,
        modifier = modifier,
        enter = slideInVertically(initialOffsetY = { it / 2 }),
        exit = slideOutVertically(targetOffsetY = { it / 2 })
    ) {
        // The whole column is clickable, so taps on artwork or text expand the player, while the
        // IconButtons inside handle their own clicks.
        Column(
            modifier = Modifier
                .clickable {
                    analyticsService.logEvent("PlayerMini_clickPlayerExpand")
                    onExpand()
                }
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(23.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // AudioDescription puts weight 7 on itself while PlaybackControls has none, so the
                // controls get their measured width and the description fills what is left.
                AudioDescription(metadata = nowPlaying)
                // The live radio plays under the media id RADIO_WIDGET_ID
                val isLive = nowPlaying.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID).toLong() == RADIO_WIDGET_ID
                // The play/pause lambda compares the media id again when tapped instead of reusing
                // isLive.
                PlaybackControls(
                    modifier = Modifier.padding(end = 4.dp),
                    playbackState = playbackState,
                    isLive = isLive,
                    playIcon = R.drawable.ic_miniplayer_play,
                    pauseIcon = R.drawable.ic_miniplayer_pause,
                    onPlayPause = {
                        analyticsService.logEvent("PlayerMini_clickPlayPause")
                        if (nowPlaying.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID).toLong() == RADIO_WIDGET_ID) {
                            // For the live radio item, play goes through viewModel.play() rather
                            // than a controller toggle.
                            viewModel.play()
                        } else {
                            // The safe call means that with no media controller, a tap only logs
                            // the analytics event.
                            playbackConnection.mediaController?.playPause()
                        }
                    },
                    onFullScreen = {
                        analyticsService.logEvent("PlayerMini_clickPlayerExpand")
                        onFullScreen()
                    }
                )
            }
            // The live radio gets no progress bar, so the row alone makes up the mini player.
            if (nowPlaying.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID).toLong() != RADIO_WIDGET_ID) {
                // The playbackState passed here only selects the indeterminate or the determinate
                // bar. The fraction comes from the connection's own progress flow.
                PlaybackProgress(
                    playbackState,
                    color = MaterialTheme.colors.primary,
                )
            }
        }
    }
}

/**
 * Declared on RowScope so it can call weight(7f) on its own modifier inside the caller's Row.
 */
@Composable
private fun RowScope.AudioDescription(
    modifier: Modifier = Modifier,
    metadata: MediaMetadataCompat,
) {
    Row(
        modifier = modifier.weight(7f),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A missing album-art key gives a null model, and the placeholder drawable covers both
        // loading and errors.
        val uri = metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI)?.toUri()
        AsyncImage(
            model = uri,
            contentDescription = null,
            modifier = Modifier
                .padding(start = 8.dp)
                .size(40.dp)
                .aspectRatio(1f)
                .clip(RoundedCornerShape(4.dp)),
            placeholder = painterResource(R.drawable.ic_ph_thumbnail_square),
            error = painterResource(R.drawable.ic_ph_thumbnail_square),
            contentScale = ContentScale.Crop,
        )
        // Album on top in medium weight, title below at 12sp in the primary color. Each is one
        // line with an ellipsis, and orEmpty turns a missing key into blank text.
        Column(modifier = Modifier.fillMaxWidth()) {
            Text(
                text = metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM).orEmpty(),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.body2.copy(
                    fontWeight = FontWeight.Medium
                )
            )
            Text(
                text = metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE).orEmpty(),
                maxLines = 1,
                color = MaterialTheme.colors.primary,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.body2.copy(
                    fontSize = 12.sp
                )
            )
        }
    }
}

/**
 * Icons come in as drawable resource ids; only the error icon is fixed here.
 */
@Composable
fun PlaybackControls(
    /** Modifier */
    modifier: Modifier = Modifier,
    /** State */
    playbackState: PlaybackStateCompat,
    /** State */
    isLive: Boolean,
    /** Resources */
    playIcon: Int,
    /** Resources */
    pauseIcon: Int,
    /** Actions */
    onPlayPause: () -> Unit,
    /** Actions */
    onFullScreen: () -> Unit,
) {
    Row(modifier = modifier) {
        if (isLive) {
            // This button draws no icon and only adds a tappable slot before play/pause while the
            // live radio is shown.
            IconButton(onClick = onFullScreen) {
            }
        }
        IconButton(onClick = onPlayPause) {
            // Error wins over everything. Playing or buffering shows the pause icon, and every
            // other state shows the play icon, whichever later branch matches. For example,
            // STATE_BUFFERING shows pauseIcon and STATE_PAUSED shows playIcon.
            val res = when {
                playbackState.state == STATE_ERROR -> painterResource(R.drawable.ic_error)
                playbackState.state == STATE_PLAYING || playbackState.state == STATE_BUFFERING -> painterResource(
                    pauseIcon
                )

                (playbackState.actions and PlaybackStateCompat.ACTION_PLAY) != 0L ||
                        ((playbackState.actions and PlaybackStateCompat.ACTION_PLAY_PAUSE) != 0L && playbackState.state == STATE_PAUSED) -> painterResource(
                    playIcon
                )

                else ->
                    painterResource(
                        playIcon
                    )
            }
            // contentDescription is null, so this button exposes no spoken label.
            Image(
                painter = res,
                contentDescription = null,
            )
        }
    }
}

/**
 * The progress flow is collected here from the connection, taken from the composition local by
 * default, separately from the playbackState argument.
 */
@Composable
private fun PlaybackProgress(
    playbackState: PlaybackStateCompat,
    color: Color,
    connection: PlaybackConnection = LocalPlaybackConnection.current,
) {
    val state by rememberFlowWithLifecycle(connection.playbackProgress)
    val modifier = Modifier
        .height(2.dp)
        .fillMaxWidth()
    // While buffering, the indeterminate overload animates by itself and the collected progress is
    // not shown.
    if (playbackState.state == STATE_BUFFERING) {
        LinearProgressIndicator(
            modifier = modifier,
            color = color
        )
    } else {
        // The track behind the bar uses the same color at 24% alpha, so the unplayed part stays
        // visible.
        LinearProgressIndicator(
            progress = animatePlaybackProgress(state.progress).value,
            modifier = modifier,
            color = color,
            backgroundColor = color.copy(alpha = 0.24f)
        )
    }
}

/**
 * Each new target restarts a 1000 ms FastOutSlowIn tween from the current animated value. A jump
 * from 0.2 to 0.5 glides over one second instead of snapping. Updates arriving faster than that
 * keep the bar chasing the latest target.
 */
@Composable
fun animatePlaybackProgress(targetValue: Float): State<Float> {
    return animateFloatAsState(
        targetValue = targetValue,
        animationSpec = tween(
            durationMillis = 1000,
            easing = FastOutSlowInEasing
        )
    )
}
