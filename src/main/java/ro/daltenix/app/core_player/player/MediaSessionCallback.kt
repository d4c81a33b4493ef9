package ro.daltenix.app.core_player.player

import android.os.Bundle
import android.support.v4.media.session.MediaSessionCompat
import android.util.Log

class MediaSessionCallback (private val dalteNixPlayerImpl: DalteNixPlayerImpl) : MediaSessionCompat.Callback() {

    override fun onPlay() {
        dalteNixPlayerImpl.playAudio()
    }

    override fun onPause() {
        // The byUser default of true applies here.
        dalteNixPlayerImpl.pause()
    }

    override fun onStop() {
        // A stop that comes from the session is always treated as a user action.
        dalteNixPlayerImpl.stop(true)
    }


    override fun onSeekTo(position: Long) {
        Log.d("MediaSessionCallback", "onSeekTo: position=$position")
        this@MediaSessionCallback.dalteNixPlayerImpl.seekTo(position)
    }


    /**
     * Action names are matched exactly and are case-sensitive. Null or unknown actions are
     * ignored.
     */
    override fun onCustomAction(action: String?, extras: Bundle?) {
        when (action) {
            "ACTION_PREVIOUS" -> {
                dalteNixPlayerImpl.skipToPrevious()
            }
            "ACTION_NEXT" -> {
                dalteNixPlayerImpl.skipToNext()
            }
            "action_play" ->{
                dalteNixPlayerImpl.playAudio()
            }
            "action_pause"->{
                dalteNixPlayerImpl.pause()
            }
        }
    }

}
