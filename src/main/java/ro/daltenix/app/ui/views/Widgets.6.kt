package ro.daltenix.app.ui.views

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.daltenix.app.R
import ro.daltenix.app.core_player.PlaybackConnectionImpl
import ro.daltenix.app.core_player.utils.LocalPlaybackConnection
import ro.daltenix.app.models.RadioDetails
import ro.daltenix.app.ui.dashboard.RadioWidgetViewModel
import ro.daltenix.app.ui.theme.tertiary
import ro.daltenix.app.ui.theme.typography
import ro.daltenix.app.ui.utils.rememberFlowWithLifecycle

@Composable
fun DashboardRadioWidget(
    modifier: Modifier = Modifier,
    contentModifier: Modifier,
    radioWidget: RadioWidgetViewModel,
    username: String,
    playbackConnection: PlaybackConnectionImpl = LocalPlaybackConnection.current,
    onFullPlayer: () -> Unit,
    onPlayPause: (RadioDetails) -> Unit
) {
    // Playback state and now-playing metadata are read here and passed down as plain values, so
    // the widget content redraws whenever either one changes.
    val state: PlaybackStateCompat by rememberFlowWithLifecycle(playbackConnection.playbackState)
    val metadata: MediaMetadataCompat by rememberFlowWithLifecycle(playbackConnection.nowPlaying)

    // Children are stacked in order, so the background image is drawn first and the column sits on
    // top of it.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // FillBounds stretches the image to the full width and a fixed 366dp height, ignoring its
        // aspect ratio.
        Image(
            modifier = Modifier
                .fillMaxWidth()
                .height(366.dp),
            painter = painterResource(id = R.drawable.bg_header),
            contentScale = ContentScale.FillBounds,
            contentDescription = null
        )
        // contentModifier applies only to this column, letting the caller place the text and
        // content over the image without moving the image.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = contentModifier
        ) {
            RadioWidgetHeader(username)

            RadioWidgetContent(
                radioWidget,
                state,
                metadata,
                onFullPlayer,
                onPlayPause
            )
        }
    }
}

@Composable
private fun RadioWidgetHeader(username: String) {
    // Bottom alignment lines the logo up with the bottom of the two text lines.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Bottom,
        horizontalArrangement = Arrangement.Start
    ) {
        // weight(1f) gives the text column all width the logo leaves, so the logo keeps its own
        // size and a long username is cut off instead of pushing the logo aside.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .weight(1f)
                .padding(end = 8.dp)
        ) {
            // A single line ending in an ellipsis keeps a long username from growing the header.
            Text(
                text = stringResource(id = R.string.generic_hey, username),
                style = typography.h5.copy(fontSize = 22.sp),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Text(
                text = stringResource(id = R.string.generic_listen_zu),
                style = typography.subtitle2,
                color = tertiary
            )
        }
        Image(painter = painterResource(R.drawable.ic_logo_nav), contentDescription = null)
    }
}
