/*
 * Reads position and playing or buffering status from the playback state of the session's own
 * controller. Each read expects a playback state to be present.
 */
package ro.daltenix.app.core_player.extensions

import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat.STATE_BUFFERING
import android.support.v4.media.session.PlaybackStateCompat.STATE_PLAYING

val MediaSessionCompat.position get() = this.controller.playbackState.position
val MediaSessionCompat.isPlaying get() = this.controller.playbackState.state == STATE_PLAYING
val MediaSessionCompat.isBuffering get() = this.controller.playbackState.state == STATE_BUFFERING
