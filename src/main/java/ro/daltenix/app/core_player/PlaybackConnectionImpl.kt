/*
 * Keeps four StateFlows in step with the player's media session. Construction starts a
 * MediaBrowserCompat connection. onConnected builds a MediaControllerCompat, registers
 * controllerCallback and replays the session's current metadata and state into the flows. A
 * main-thread ticker then refreshes playbackProgress while the state is STATE_PLAYING. Position
 * and buffer come from the shared AudioPlayerImpl, and the total comes from the current metadata's
 * duration.
 */
package ro.daltenix.app.core_player

import android.content.ComponentName
import android.content.Context
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ro.daltenix.app.core_player.extensions.NONE_PLAYBACK_STATE
import ro.daltenix.app.core_player.extensions.NONE_PLAYING
import ro.daltenix.app.core_player.extensions.duration
import ro.daltenix.app.core_player.extensions.flowInterval
import ro.daltenix.app.core_player.player.AudioPlayerImpl
import ro.daltenix.app.core_player.player.PLAYBACK_PROGRESS_INTERVAL
import ro.daltenix.app.core_player.service.PlayerMediaBrowserService

/**
 * Connects to PlayerMediaBrowserService (which starts it), follows the player's media session
 * through a MediaControllerCompat and, while playing, refreshes the progress every
 * PLAYBACK_PROGRESS_INTERVAL from the audio player.
 */
@Singleton
class PlaybackConnectionImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val audioPlayer: AudioPlayerImpl,
) : PlaybackConnection, CoroutineScope by MainScope() {

    /**
     * Starts false and turns true only in onConnected; suspension, session destruction and a
     * failed connection all set it false again.
     */
    override val isConnected = MutableStateFlow(false)
    /**
     * Null states or metadata from the session are replaced by these placeholders, so the flows
     * never hold null.
     */
    override val playbackState = MutableStateFlow(NONE_PLAYBACK_STATE)
    override val nowPlaying = MutableStateFlow(NONE_PLAYING)
    override val playbackProgress = MutableStateFlow(PlaybackProgressState())

    /**
     * Non-null only between onConnected and a suspension or session destruction; transportControls
     * reads through it each time and so is null while disconnected.
     */
    override var mediaController: MediaControllerCompat? = null
        private set
    override val transportControls: MediaControllerCompat.TransportControls?
        get() = mediaController?.transportControls

    private val controllerCallback: MediaControllerCompat.Callback = object : MediaControllerCompat.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            playbackState.value = state ?: NONE_PLAYBACK_STATE
            updateProgress()
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            nowPlaying.value = metadata ?: NONE_PLAYING
            updateProgress()
        }

        // A destroyed session is handled like a suspension: the callback is removed and the
        // controller dropped, and nothing here reconnects.
        override fun onSessionDestroyed() = connectionCallback.onConnectionSuspended()
    }

    private val connectionCallback: MediaBrowserCompat.ConnectionCallback = object : MediaBrowserCompat.ConnectionCallback() {
        override fun onConnected() {
            mediaController = MediaControllerCompat(context, mediaBrowser.sessionToken).also {
                it.registerCallback(controllerCallback)
                // Replays the current values right after registering, so the flows match the
                // session without waiting for its next change.
                controllerCallback.onMetadataChanged(it.metadata)
                controllerCallback.onPlaybackStateChanged(it.playbackState)
            }
            isConnected.value = true
        }

        override fun onConnectionSuspended() {
            mediaController?.unregisterCallback(controllerCallback)
            mediaController = null
            isConnected.value = false
        }

        override fun onConnectionFailed() {
            isConnected.value = false
        }
    }

    /**
     * Must stay after connectionCallback, because property initializers run top to bottom and
     * connectionCallback has to be set when it is passed here; onConnected reads mediaBrowser only
     * later, once connect() has answered.
     */
    private val mediaBrowser = MediaBrowserCompat(
        context,
        ComponentName(context, PlayerMediaBrowserService::class.java),
        connectionCallback,
        null
    ).apply { connect() }

    init {
        // Ticks at once, then every PLAYBACK_PROGRESS_INTERVAL for the scope's life; ticks in any
        // other state do nothing, so while paused or buffering the progress changes only through
        // the session callbacks.
        flowInterval(PLAYBACK_PROGRESS_INTERVAL)
            .onEach { if (playbackState.value.state == PlaybackStateCompat.STATE_PLAYING) updateProgress() }
            .launchIn(this)
    }

    private fun updateProgress() {
        // For example, a duration of 120000 ms and a position of 30000 ms give progress 0.25 and
        // currentDurationElapsed 30; with NONE_PLAYING the total is 0, so both fractions stay 0.
        playbackProgress.value = PlaybackProgressState(
            total = nowPlaying.value.duration,
            position = audioPlayer.currentPosition,
            buffered = audioPlayer.bufferedPosition()
        )
    }
}
