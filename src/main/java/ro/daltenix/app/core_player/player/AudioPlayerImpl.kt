/*
 * Wraps one ExoPlayer behind AudioPlayer. Commands go straight to ExoPlayer. ExoPlayer's listener
 * events come back through this class, which turns state changes into the isBuffering flag and
 * into calls to the stored callbacks.
 */
package ro.daltenix.app.core_player.player

import android.content.Context
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * One instance exists per Hilt component, so every client shares the same ExoPlayer and the same
 * callback slots.
 */
@Singleton
class AudioPlayerImpl @Inject constructor(@ApplicationContext val context: Context) :
    AudioPlayer, Player.Listener {

    /**
     * Tracks only the buffering state. Idle, ready and ended all reset it to false.
     */
    override var isBuffering: Boolean = false
        private set

    /**
     * Each slot starts as a no-op, so events that arrive before registration are dropped.
     * Registering again replaces the previous callback instead of adding another.
     */
    private var onPrepared: (AudioPlayer) -> Unit = {}
    private var onReady: (AudioPlayer) -> Unit = {}
    private var onError: (AudioPlayer, Throwable) -> Unit = { _, _ -> }
    private var onBuffering: (AudioPlayer) -> Unit = {}
    private var onCompletion: (AudioPlayer) -> Unit = {}
    private var onIsPlaying: (AudioPlayer, Boolean, Boolean) -> Unit = { _, _, _ -> }

    /**
     * The player is built once, when this object is constructed, and is not rebuilt anywhere in
     * this class.
     */
    private var player = createPlayer()

    private fun createPlayer(): ExoPlayer {
        return ExoPlayer.Builder(context).build().apply {
            val audioAttributes = AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).setUsage(
                C.USAGE_MEDIA).build()
            // Passing false means ExoPlayer does not request or handle audio focus itself.
            setAudioAttributes(audioAttributes, false)

            // Registering this object routes the playback-state, is-playing and error events into
            // the overrides below.
            addListener(this@AudioPlayerImpl)
        }
    }

    /**
     * The position is in milliseconds and is applied before playWhenReady, so playback starts from
     * there. For example, 90000 resumes at 1:30.
     */
    override fun play(startAtPosition: Long?) {
        if (startAtPosition == null) {
            player.playWhenReady = true // natural play
        } else {
            player.seekTo(startAtPosition)
            player.playWhenReady = true
        }
    }

    override fun setSource(url: String): Boolean {
        val mediaItem = MediaItem.Builder().setUri(url).build()
        player.setMediaItem(mediaItem)

        // Returns true without checking the URL, because setMediaItem reports no result and a bad
        // URL only fails later.
        return true
    }

    override fun prepare() {
        player.prepare()
    }

    override fun pause() {
        player.playWhenReady = false
    }

    override fun stop() {
        player.stop()
    }

    override fun release() {
        player.release()
    }

    override fun bufferedPosition(): Long {
        return player.bufferedPosition
    }

    override fun seekTo(position: Long) {
        player.seekTo(position)
    }

    override val currentPosition: Long
        get() = player.currentPosition

    override fun onPrepared(prepared: (AudioPlayer) -> Unit) {
        onPrepared = prepared
    }

    override fun onError(error: (AudioPlayer, Throwable) -> Unit) {
        onError = error
    }

    override fun onReady(ready: (AudioPlayer) -> Unit) {
        onReady = ready
    }

    override fun onBuffering(buffering: (AudioPlayer) -> Unit) {
        onBuffering = buffering
    }

    override fun onCompletion(completion: (AudioPlayer) -> Unit) {
        onCompletion = completion
    }

    override fun onIsPlaying(playing: (AudioPlayer, Boolean, Boolean) -> Unit) {
        onIsPlaying = playing
    }

    override val isPlaying: Boolean
        get() = player.isPlaying

    /**
     * Buffering fires both callbacks and the flag. Ready and ended clear the flag and notify their
     * listeners. Idle clears the flag silently.
     */
    override fun onPlaybackStateChanged(state: Int) {
        super.onPlaybackStateChanged(state)
        when (state) {
            Player.STATE_IDLE -> {
                isBuffering = false
            }

            Player.STATE_BUFFERING -> {
                isBuffering = true
                onBuffering(this)
            }

            Player.STATE_READY -> {
                isBuffering = false
                onReady(this)
            }

            Player.STATE_ENDED -> {
                isBuffering = false
                onCompletion(this)
            }

            else -> {

            }
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        // The third argument is passed as true on every change.
        onIsPlaying(this, isPlaying, true)
    }

    override fun onPlayerError(error: PlaybackException) {
        // PlaybackException is handed over as the Throwable.
        onError(this, error)
    }


}
