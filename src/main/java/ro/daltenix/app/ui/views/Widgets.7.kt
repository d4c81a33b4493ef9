package ro.daltenix.app.ui.views

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ro.daltenix.app.R
import ro.daltenix.app.ui.dashboard.EpisodeWidgetViewModel
import ro.daltenix.app.ui.dashboard.RadioWidgetViewModel

@Composable
private fun RadioPlaybackControls(
    modifier: Modifier = Modifier,
    playbackState: PlaybackStateCompat,
    metadata: MediaMetadataCompat,
    @DrawableRes playIcon: Int,
    @DrawableRes pauseIcon: Int,
    onClick: () -> Unit,
) {
    // A media id of -1 marks the live stream, whose icon follows the playback state
    val isLiveStream = metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID).toLong() == -1L
    // Items other than the live stream always show the play icon, whatever the playback state. The
    // media id must be present and numeric, since the conversion above throws otherwise.
    if (!isLiveStream) {
        IconButton(onClick = onClick, modifier = modifier) {
            Image(painter = painterResource(playIcon), contentDescription = null)
        }
    } else {
        IconButton(onClick = onClick, modifier = modifier) {
            Image(
                painter = when {
                    // Error is checked first, so it wins over any playing or buffering state.
                    playbackState.state == PlaybackStateCompat.STATE_ERROR -> painterResource(R.drawable.ic_error)
                    // Buffering counts as playing, so the pause icon already shows while the
                    // stream loads.
                    playbackState.state == PlaybackStateCompat.STATE_PLAYING
                            || playbackState.state == PlaybackStateCompat.STATE_BUFFERING -> {
                        painterResource(pauseIcon)
                    }
                    // Every state other than error, playing or buffering ends in the play icon.
                    playbackState.actions and PlaybackStateCompat.ACTION_PLAY != 0L ||
                            (playbackState.actions and PlaybackStateCompat.ACTION_PLAY_PAUSE != 0L
                                    && playbackState.state == PlaybackStateCompat.STATE_PAUSED) -> painterResource(
                        playIcon
                    )
                    else -> painterResource(playIcon)
                },
                contentDescription = null
            )
        }
    }
}

/**
 * Stacks the followed-podcasts header above the episode list, both aligned to the top start.
 */
@Composable
fun FollowedPodcastsWidget(
    modifier: Modifier,
    headerModifier: Modifier,
    subtitle: String? = null,
    contentModifier: Modifier,
    values: PaddingValues = PaddingValues(0.dp),
    episodeWidget: EpisodeWidgetViewModel,
    navigateToDetails: (Long) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        WidgetIconHeader(
            modifier = headerModifier,
            title = episodeWidget.title,
            subtitle = subtitle,
            icon = R.drawable.ic_follow
        )
        EpisodeWidget(
            contentModifier, values,
            episodeWidget.episodes,
            navigateToDetails,
        )
    }
}

private fun sendRadioDetails(
    onRadioDetails: (RadioWrapper?) -> Unit,
    model: RadioWidgetViewModel
) {
    // Passes the current value as it is, null included.
    model.radioDetails.value.let { onRadioDetails(it) }
}
