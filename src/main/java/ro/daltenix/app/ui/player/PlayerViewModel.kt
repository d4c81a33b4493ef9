/*
 * Starts and pauses radio playback from the player screen. At construction a collector on the
 * dashboard service's radio widget flow caches the latest radio details. play() reads the shared
 * playback connection's current media id and state. If the radio is the current item and is
 * playing or buffering, it pauses. Otherwise it starts the cached details as audio. Until details
 * arrive, play() does nothing in that case.
 */
package ro.daltenix.app.ui.player

import dagger.hilt.android.lifecycle.HiltViewModel
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ro.daltenix.app.core_player.PlaybackConnectionImpl
import ro.daltenix.app.core_player.extensions.RADIO_WIDGET_ID
import ro.daltenix.app.core_player.player.DalteNixPlayerImpl
import ro.daltenix.app.models.RadioDetails
import ro.daltenix.app.services.DashboardService
import ro.daltenix.app.ui.base.BaseViewModel

@HiltViewModel
class PlayerViewModel @Inject constructor(
    private val dashboardService: DashboardService,
    private val playbackConnectionImpl: PlaybackConnectionImpl,
    private val dalteNixPlayer: DalteNixPlayerImpl,
) : BaseViewModel() {

    /**
     * Latest non-null radio details from the widget flow; stays null until an emission carries
     * details.
     */
    private var refreshedRadioDetails: RadioDetails? = null
    /**
     * Initialisers run in declaration order, so refreshedRadioDetails already exists before this
     * collector, launched in the view model's own scope, can assign it.
     */
    private var radioDetailsRefresherJob: Job = radioWidgetRefreshFlow()

    fun play() {
        // The media id string is parsed as a Long so it can be compared with RADIO_WIDGET_ID.
        val currentAudioId = playbackConnectionImpl
            .nowPlaying
            .value
            .getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
            .toLong()

        val isRadioPlaying = currentAudioId == RADIO_WIDGET_ID
        // Buffering counts as playing, so a tap while the stream is still loading pauses it
        // instead of restarting it.
        val isAudioPlaying =
            playbackConnectionImpl.playbackState.value.state in listOf(PlaybackStateCompat.STATE_PLAYING, PlaybackStateCompat.STATE_BUFFERING)

        if (isRadioPlaying && isAudioPlaying) {
            dalteNixPlayer.pause()
            return
        }

        // Reached when another item is current or playback is not active, for example during a
        // podcast, which radio then replaces.
        refreshedRadioDetails?.toAudio()?.let {
            dalteNixPlayer.playAudio(it)
        }
    }

    private fun radioWidgetRefreshFlow() = dashboardService.radioWidgetFlow.onEach {
        // Null emissions, or ones without radio details, keep the previously cached value.
        it?.radioDetails?.let { radioDetails -> refreshedRadioDetails = radioDetails }
    }.launchIn(this)

}
