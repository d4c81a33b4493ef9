/*
 * Turns play, pause, seek and stop requests into calls on AudioPlayerImpl and mirrors the result
 * into a MediaSessionCompat as metadata and a PlaybackStateCompat. Two flags, stopped and
 * playWhenReady, together with the audio player's isPlaying, decide which state
 * updatePlaybackState publishes, so every command sets the flags before asking for an update. The
 * audio player's callbacks also trigger updates. The single onPlayingState listener hears of each
 * play or pause change, with a third value taken from the audio player's callback or from byUser.
 */
package ro.daltenix.app.core_player.player

import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import ro.daltenix.app.core_player.models.Audio
import ro.daltenix.app.core_player.models.toMediaMetadata

/**
 * How far forward and rewind jump, in milliseconds.
 */
const val SKIP_INTERVAL = 10_000L

/**
 * The app's one player. It drives the audio player and publishes what it plays, and how, on the
 * media session that the browser service, the notification and the screens follow.
 */
@Singleton
class DalteNixPlayerImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val audioPlayer: AudioPlayerImpl,
) : DalteNixPlayer {

    /**
     * Active from construction, with this player handed to its callback.
     */
    override val session = MediaSessionCompat(context, "DalteNixPlayer").apply {
        setCallback(MediaSessionCallback(this@DalteNixPlayerImpl))
        isActive = true
    }

    /**
     * Each holds one listener: a later onPlayingState or onMetaDataChanged call replaces the
     * earlier one, and the defaults do nothing.
     */
    private var onPlayingState: (DalteNixPlayerImpl, Boolean, Boolean) -> Unit = { _, _, _ -> }
    private var onMetaDataChanged: (DalteNixPlayer) -> Unit = {}

    /**
     * Set once a source is prepared and never cleared, not even by stop(), so playAudio() with no
     * arguments can resume after a stop.
     */
    private var initialized = false
    /**
     * True while the player has not yet reported playing, which is published as STATE_BUFFERING.
     */
    private var playWhenReady = false
    private var stopped = false

    init {
        audioPlayer.onBuffering { updatePlaybackState() }
        audioPlayer.onReady { updatePlaybackState() }
        // Reaching the end is handled as stop(false), so the state becomes STOPPED and the
        // listener is told the stop was not by the user.
        audioPlayer.onCompletion { stop(false) }
        audioPlayer.onIsPlaying { _, playing, removeNotification ->
            updatePlaybackState()
            onPlayingState(this, playing, removeNotification)
        }
    }

    /**
     * True once a source was given to the audio player.
     */
    fun isInitialized() = initialized

    override fun onPlayingState(playing: (DalteNixPlayerImpl, Boolean, Boolean) -> Unit) {
        onPlayingState = playing
    }

    override fun onMetaDataChanged(metaDataChanged: (DalteNixPlayer) -> Unit) {
        onMetaDataChanged = metaDataChanged
    }

    fun setMetaData(audio: Audio) {
        session.setMetadata(audio.toMediaMetadata(MediaMetadataCompat.Builder()).build())
        // The session gets the metadata first, so the listener already finds it there.
        onMetaDataChanged(this)
    }

    override fun initializePlayer(audio: Audio) {
        // Only loads and prepares; nothing plays until play is called.
        setMetaData(audio)
        audioPlayer.setSource(audio.streamUrl)
        audioPlayer.prepare()
        initialized = true
    }

    override fun playAudio(audio: Audio) {
        initializePlayer(audio)
        play(audio.startAtPosition)
    }

    override fun playAudio(uri: String, startAtPosition: Long?) {
        // Unlike playAudio(audio), this leaves the session's metadata as it was.
        audioPlayer.setSource(uri)
        audioPlayer.prepare()
        initialized = true
        play(startAtPosition)
    }

    /**
     * Resumes what was loaded last; a stopped player is prepared again first.
     */
    override fun playAudio() {
        // Returns silently when no source was ever loaded.
        if (!initialized) return
        audioPlayer.prepare()
        play(null)
    }

    private fun play(startAtPosition: Long?) {
        // The flags are set before the audio player call and the update, so the state reads
        // BUFFERING until the player reports playing; its onIsPlaying callback then republishes it
        // as PLAYING.
        stopped = false
        playWhenReady = true
        audioPlayer.play(startAtPosition)
        updatePlaybackState()
    }

    override fun forward() = seekTo(audioPlayer.currentPosition + SKIP_INTERVAL)

    /**
     * Clamped at zero: from 4000 ms a rewind goes to 0, not -6000; forward has no upper clamp.
     */
    override fun rewind() = seekTo((audioPlayer.currentPosition - SKIP_INTERVAL).coerceAtLeast(0L))

    /**
     * Previous and next only jump by SKIP_INTERVAL within the current source.
     */
    fun skipToPrevious() = rewind()

    fun skipToNext() = forward()

    override fun seekTo(position: Long) {
        audioPlayer.seekTo(position)
        // Republishes the state so the session's position follows the seek.
        updatePlaybackState()
    }

    override fun stop(byUser: Boolean) {
        // stopped outranks every other case in updatePlaybackState, so the state is STOPPED even
        // if the player still reports playing.
        stopped = true
        playWhenReady = false
        audioPlayer.stop()
        updatePlaybackState()
        onPlayingState(this, false, byUser)
    }

    override fun pause(byUser: Boolean) {
        // stopped is left as it was; once the audio player no longer reports playing, the
        // published state is PAUSED.
        playWhenReady = false
        audioPlayer.pause()
        updatePlaybackState()
        onPlayingState(this, false, byUser)
    }

    /**
     * Releases only the audio player; the session is left as it is.
     */
    override fun release() = audioPlayer.release()

    override fun updatePlaybackState(applier: PlaybackStateCompat.Builder.() -> Unit) {
        // For example, just after play() with the stream still loading, stopped is false,
        // isPlaying false and playWhenReady true, so BUFFERING is published.
        val state = when {
            stopped -> PlaybackStateCompat.STATE_STOPPED
            audioPlayer.isPlaying -> PlaybackStateCompat.STATE_PLAYING
            playWhenReady -> PlaybackStateCompat.STATE_BUFFERING
            else -> PlaybackStateCompat.STATE_PAUSED
        }
        val builder = PlaybackStateCompat.Builder()
            .setActions(PLAYER_ACTIONS)
            .setState(state, audioPlayer.currentPosition, 1f)
            .setBufferedPosition(audioPlayer.bufferedPosition())
        // The applier runs last, so a caller can add to or override the actions, state or position
        // before the state is built.
        setPlaybackState(builder.apply(applier).build())
    }

    override fun setPlaybackState(state: PlaybackStateCompat) = session.setPlaybackState(state)
}

/**
 * Advertises ACTION_PLAY and ACTION_PLAY_PAUSE, so MediaControllerCompat.playPause() sends
 * PLAY_ACTION whenever the state is neither playing nor buffering.
 */
private const val PLAYER_ACTIONS = PlaybackStateCompat.ACTION_PLAY or
        PlaybackStateCompat.ACTION_PAUSE or
        PlaybackStateCompat.ACTION_PLAY_PAUSE or
        PlaybackStateCompat.ACTION_STOP or
        PlaybackStateCompat.ACTION_SEEK_TO or
        PlaybackStateCompat.ACTION_FAST_FORWARD or
        PlaybackStateCompat.ACTION_REWIND or
        PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID
