package ro.daltenix.app.core_player.extensions

import android.support.v4.media.session.PlaybackStateCompat

/**
 * The state before anything was played: STATE_NONE, no actions.
 */
val NONE_PLAYBACK_STATE: PlaybackStateCompat = PlaybackStateCompat.Builder()
    .setState(PlaybackStateCompat.STATE_NONE, 0L, 0f)
    .build()
