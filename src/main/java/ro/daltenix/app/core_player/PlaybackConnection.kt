package ro.daltenix.app.core_player

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import kotlinx.coroutines.flow.StateFlow
import ro.daltenix.app.core_player.extensions.millisToDuration

/**
 * What the players, the radio widget and the view models read of the media session.
 */
interface PlaybackConnection {
    val isConnected: StateFlow<Boolean>
    val playbackState: StateFlow<PlaybackStateCompat>
    val nowPlaying: StateFlow<MediaMetadataCompat>
    val playbackProgress: StateFlow<PlaybackProgressState>
    val mediaController: MediaControllerCompat?
    val transportControls: MediaControllerCompat.TransportControls?
}

/**
 * Where playback stands. total, position and buffered are in milliseconds;
 * currentDurationElapsed is the position in whole seconds, the unit listening progress is saved in.
 */
data class PlaybackProgressState(
    val total: Long = 0L,
    val position: Long = 0L,
    val buffered: Long = 0L,
) {
    val progress: Float get() = fractionOf(position)
    val bufferedProgress: Float get() = fractionOf(buffered)
    val currentDuration: String get() = position.millisToDuration()
    val totalDuration: String get() = total.millisToDuration()
    val currentDurationElapsed: Long get() = position / 1000

    private fun fractionOf(value: Long) = if (total > 0) (value.toFloat() / total).coerceIn(0f, 1f) else 0f
}
