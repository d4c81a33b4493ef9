/*
 * Translates media-session commands, such as those from notifications or headset buttons, into
 * calls on a DalteNixPlayerImpl. The standard play, pause, stop and seek callbacks map one-to-one.
 * Custom action strings add previous and next as well as a second route to play and pause.
 */
package ro.daltenix.app.core_player.player

import android.os.Bundle
import android.support.v4.media.session.MediaSessionCompat
import android.util.Log
import ro.daltenix.app.core_player.service.ACTION_NEXT
import ro.daltenix.app.core_player.service.ACTION_PREVIOUS
import ro.daltenix.app.core_player.service.PAUSE_ACTION
import ro.daltenix.app.core_player.service.PLAY_ACTION

/**
 * Takes the concrete class because skipToPrevious and skipToNext are not part of DalteNixPlayer.
 */
class MediaSessionCallback (private val dalteNixPlayerImpl: DalteNixPlayerImpl) : MediaSessionCompat.Callback() {

    override fun onPlay() {
        // Uses the no-argument overload, which resumes the current item.
        dalteNixPlayerImpl.playAudio()
    }

    override fun onPause() {
        // Relies on the default, so a session pause is treated as user-initiated.
        dalteNixPlayerImpl.pause()
    }

    override fun onStop() {
        // A session stop is always reported as requested by the user.
        dalteNixPlayerImpl.stop(true)
    }


    override fun onSeekTo(position: Long) {
        Log.d("MediaSessionCallback", "onSeekTo: position=$position")
        dalteNixPlayerImpl.seekTo(position)
    }


    /**
     * A null action or one that matches no constant is ignored, and extras are not read.
     */
    override fun onCustomAction(action: String?, extras: Bundle?) {
        when (action) {
            ACTION_PREVIOUS -> {
                dalteNixPlayerImpl.skipToPrevious()
            }
            ACTION_NEXT -> {
                dalteNixPlayerImpl.skipToNext()
            }
            PLAY_ACTION ->{
                dalteNixPlayerImpl.playAudio()
            }
            PAUSE_ACTION->{
                dalteNixPlayerImpl.pause()
            }
        }
    }

}
