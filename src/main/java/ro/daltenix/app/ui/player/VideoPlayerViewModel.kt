/*
 * Loads radio widget details for the video player screen into an observable data flow. Before
 * fetching, it pauses any audio that the shared playback connection reports as active.
 * loadRadioWidget runs its block through execute with radioWidgetFlow as the target. It reports
 * failure when the dashboard service returns no details, and otherwise wraps them in a
 * RadioWidgetViewModel. A refresher job, if one has been assigned, is cancelled when the view
 * model is cleared.
 */
package ro.daltenix.app.ui.player

import dagger.hilt.android.lifecycle.HiltViewModel
import android.support.v4.media.session.PlaybackStateCompat
import javax.inject.Inject
import kotlinx.coroutines.Job
import ro.daltenix.app.core_player.PlaybackConnectionImpl
import ro.daltenix.app.core_player.extensions.NONE_PLAYING
import ro.daltenix.app.core_player.extensions.playPause
import ro.daltenix.app.services.DashboardService
import ro.daltenix.app.ui.base.BaseViewModel
import ro.daltenix.app.ui.dashboard.RadioWidgetViewModel
import ro.daltenix.app.utils.DataFlow
import ro.daltenix.app.utils.failure
import ro.daltenix.app.utils.success

@HiltViewModel
class VideoPlayerViewModel @Inject constructor(
    private val dashboardService: DashboardService,
    private val playbackConnectionImpl: PlaybackConnectionImpl
) : BaseViewModel() {

    /**
     * Starts uninitialised; each loadRadioWidget call publishes either success or failure into it.
     */
    val radioWidgetFlow: DataFlow<RadioWidgetViewModel> = DataFlow.uninitialized()
    private var radioDetailsRefresherJob: Job? = null

    fun loadRadioWidget() {
        execute(radioWidgetFlow) {
            // The pause happens before the fetch, so audio is paused even when the load then
            // fails.
            pauseAudioPlayer()

            val radioWidget = dashboardService.getRadioWidgetDetails()
            if (radioWidget == null) {
                // A missing widget is reported as a plain Exception, and return@execute skips the
                // success call.
                failure(Exception())
                return@execute
            }
            success(RadioWidgetViewModel(radioWidget))
        }
    }

    private fun pauseAudioPlayer() {
        val isPlaying = playbackConnectionImpl.playbackState.value.state in
                listOf(PlaybackStateCompat.STATE_PLAYING, PlaybackStateCompat.STATE_BUFFERING)

        // Both conditions are needed: a current item other than NONE_PLAYING, and a playing or
        // buffering state. If mediaController is null, the safe call skips the action.
        if (playbackConnectionImpl.nowPlaying.value != NONE_PLAYING && isPlaying) {
            playbackConnectionImpl.mediaController?.playPause()
        }
    }

    override fun onCleared() {
        // The job starts as null, so this cancels something only if a job was assigned.
        radioDetailsRefresherJob?.cancel()
        super.onCleared()
    }

}
