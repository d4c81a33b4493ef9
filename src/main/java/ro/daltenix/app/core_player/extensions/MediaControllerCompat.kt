/*
 * Toggles playback by sending the service's custom pause or play action, with BY_UI_KEY set to
 * false in the extras. These replace the standard transport play and pause calls. Nothing is sent
 * when the controller has no playback state.
 */
package ro.daltenix.app.core_player.extensions

import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import androidx.core.os.bundleOf
import ro.daltenix.app.core_player.service.BY_UI_KEY
import ro.daltenix.app.core_player.service.PAUSE_ACTION
import ro.daltenix.app.core_player.service.PLAY_ACTION

fun MediaControllerCompat.playPause() {
    playbackState?.let { state ->
        when (state.state) {
            // Playing and buffering both count as active, so either one sends the pause action.
            PlaybackStateCompat.STATE_PLAYING,
            PlaybackStateCompat.STATE_BUFFERING -> transportControls?.sendCustomAction(
                PAUSE_ACTION, bundleOf(
                    BY_UI_KEY to false
                )
            )
            else -> {
                // Play is sent only if the state offers ACTION_PLAY, or offers ACTION_PLAY_PAUSE
                // while paused. For example, a stopped state offering only play-pause falls
                // through to the log.
                if (state.actions and PlaybackStateCompat.ACTION_PLAY != 0L ||
                    (state.actions and PlaybackStateCompat.ACTION_PLAY_PAUSE != 0L
                            && state.state == PlaybackStateCompat.STATE_PAUSED)
                )
                    transportControls?.sendCustomAction(
                        PLAY_ACTION, bundleOf(
                            BY_UI_KEY to false
                        )
                    )
                else Log.d("MediaControllerCompat", "Couldn't play or pause the media controller")
            }
        }
    }
}
