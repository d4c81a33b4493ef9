/*
 * Declares the player facade bound to a MediaSessionCompat. It covers starting audio from an Audio
 * item or a URL, transport controls, publishing playback state, and listeners for playing-state
 * and metadata changes.
 */
package ro.daltenix.app.core_player.player

import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import ro.daltenix.app.core_player.models.Audio

interface DalteNixPlayer {
    val session: MediaSessionCompat

    fun onPlayingState(playing: (DalteNixPlayerImpl, Boolean, Boolean) -> Unit)

    fun onMetaDataChanged(metaDataChanged: (DalteNixPlayer) -> Unit)

    fun playAudio(audio: Audio)
    fun playAudio(uri: String, startAtPosition: Long?)
    fun playAudio()

    fun forward()
    fun rewind()
    fun seekTo(position: Long)
    fun stop(byUser: Boolean)
    /**
     * When no value is given, a pause counts as user-initiated.
     */
    fun pause(byUser: Boolean = true)

    fun release()

    /**
     * The applier lambda is run on a PlaybackStateCompat builder, and the default changes nothing.
     */
    fun updatePlaybackState(applier: PlaybackStateCompat.Builder.() -> Unit = {})
    fun setPlaybackState(state: PlaybackStateCompat)

    fun initializePlayer(audio: Audio)
}
