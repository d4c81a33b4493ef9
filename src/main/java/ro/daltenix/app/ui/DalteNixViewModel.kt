/*
 * Holds app-wide state for the root screen. It turns errors from the no-internet and general-error
 * interceptors into failed DataFlows, logs in an anonymous user when needed before setting up
 * navigation, and reports listening progress for episodes and recordings. Progress comes from
 * combining the playback connection's progress, state and now-playing flows; each resulting triple
 * is filtered and then sent to the episode or recording service. When a network becomes available,
 * the callback clears the no-internet error and resumes playback. The root composable registers
 * networkCallback with networkRequest and calls stopPlayer when it leaves composition.
 */
package ro.daltenix.app.ui

import dagger.hilt.android.lifecycle.HiltViewModel
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ro.daltenix.app.core_player.PlaybackConnectionImpl
import ro.daltenix.app.core_player.extensions.NONE_PLAYBACK_STATE
import ro.daltenix.app.core_player.extensions.NONE_PLAYING
import ro.daltenix.app.core_player.extensions.RADIO_WIDGET_ID
import ro.daltenix.app.core_player.models.AudioType
import ro.daltenix.app.core_player.player.DalteNixPlayerImpl
import ro.daltenix.app.services.AnalyticsService
import ro.daltenix.app.services.AppNav
import ro.daltenix.app.services.AppNavController
import ro.daltenix.app.services.DashboardService
import ro.daltenix.app.services.EpisodeService
import ro.daltenix.app.services.RecordingService
import ro.daltenix.app.services.UserService
import ro.daltenix.app.services.generalErrorInterceptor
import ro.daltenix.app.services.noInternetInterceptor
import ro.daltenix.app.ui.base.BaseViewModel
import ro.daltenix.app.utils.DataFlow
import ro.daltenix.app.utils.failure
import ro.daltenix.app.utils.reset

/**
 * Sets the interval for progress reports during playback: an elapsed value of 240 gives 240 % 120
 * == 0 and is sent, while 250 is skipped.
 */
private const val ELAPSED_SECONDS = 120

@HiltViewModel
class DalteNixViewModel @Inject constructor(
    val appNavController: AppNavController,
    val analyticsService: AnalyticsService,
    private val userService: UserService,
    private val dalteNixPlayer: DalteNixPlayerImpl,
    private val playbackConnectionImpl: PlaybackConnectionImpl,
    private val episodeService: EpisodeService,
    private val recordingService: RecordingService,
    private val dashboardService: DashboardService
) : BaseViewModel() {

    /**
     * This is the controller's own flow object rather than a new one, so navigation changes made
     * through appNavController reach the UI directly.
     */
    val appNavState: MutableStateFlow<AppNav> = appNavController.appNavState

    val noInternetErrorFlow = DataFlow.uninitialized<Unit>()
    val generalErrorFlow = DataFlow.uninitialized<Unit>()
    val anonymousFlow = DataFlow.uninitialized<Unit>()

    /**
     * Each interceptor error marks its flow as failed with that error's throwable. The collectors
     * run in this view model's own coroutine scope, which is also used by launchIn and launch.
     */
    init {
        noInternetInterceptor.errors()
            .onEach { failure(noInternetErrorFlow, it.throwable) }
            .launchIn(this)

        generalErrorInterceptor.errors()
            .onEach { failure(generalErrorFlow, it.throwable) }
            .launchIn(this)

        setupInitialState()
        startUpdatingProgress()
    }

    private fun startUpdatingProgress() = launch {

        // collectLatest cancels the handling of the previous triple whenever any of the three
        // flows emits again, so a slow update call can be dropped in favour of the newer state.
        combine(
            playbackConnectionImpl.playbackProgress,
            playbackConnectionImpl.playbackState,
            playbackConnectionImpl.nowPlaying,
            ::Triple
        ).collectLatest { (progress, playbackState, nowPlaying) ->
            val id: Long = nowPlaying.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID).toLong()
            val totalDuration = nowPlaying.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
            Log.d("Player state", "${progress.currentDurationElapsed} ${playbackState.state}")
            // Nothing is sent when elapsed time is zero, when the state is NONE_PLAYBACK_STATE or
            // the metadata is NONE_PLAYING, when the duration is below 1, or when the user is
            // anonymous.
            if (progress.currentDurationElapsed == 0L
                || playbackState == NONE_PLAYBACK_STATE
                || nowPlaying == NONE_PLAYING
                || totalDuration < 1L
                || userService.isAnonymousUser()
            ) return@collectLatest
            // Failures from the update calls are only logged, so one failed request does not end
            // the collection.
            try {
                // While playing, progress is only sent every 120 seconds
                if (playbackState.state != PlaybackStateCompat.STATE_STOPPED
                    && playbackState.state != PlaybackStateCompat.STATE_PAUSED
                    && playbackState.state != PlaybackStateCompat.STATE_BUFFERING
                    && progress.currentDurationElapsed % ELAPSED_SECONDS != 0L
                ) return@collectLatest
                // Stopped playback reports progress.total divided by 1000, so a total of 300000 is
                // sent as 300; every other state sends the elapsed count.
                val currentPosition =
                    if (playbackState.state == PlaybackStateCompat.STATE_STOPPED)
                        progress.total / 1000
                    else progress.currentDurationElapsed
                val genre: String = nowPlaying.getString(MediaMetadataCompat.METADATA_KEY_GENRE)
                // Genres other than the episode and recording types are not reported.
                if (genre == AudioType.EPISODE.type) {
                    episodeService.updateAudioProgress(id, currentPosition, AudioType.EPISODE)
                } else if (genre == AudioType.RECORDING.type) {
                    recordingService.updateAudioProgress(id, currentPosition, AudioType.RECORDING)
                }
            } catch (e: Throwable) {
                Log.e("Update audio progress", e.toString())
            }
        }
    }

    /**
     * Requests a network with internet capability over either Wi-Fi or cellular transport.
     */
    val networkRequest = NetworkRequest.Builder()
        .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        .build()
    val networkCallback: ConnectivityManager.NetworkCallback =
        object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                Log.d(
                    "playback connection",
                    playbackConnectionImpl.isConnected.value.toString()
                )
                // Until the player is initialized nothing happens here, and that includes clearing
                // the no-internet error.
                if (!dalteNixPlayer.isInitialized()) return
                retryNoInternetError()
                val playbackState = playbackConnectionImpl.playbackState.value
                // Paused or buffering playback is left as it is; playback in any other state is
                // started again.
                if (playbackState.state == PlaybackStateCompat.STATE_PAUSED
                    || playbackState.state == PlaybackStateCompat.STATE_BUFFERING
                ) return
                val nowPlaying = playbackConnectionImpl.nowPlaying.value

                val mediaId: Long =
                    nowPlaying.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID).toLong()
                // The radio widget item is rebuilt from fresh dashboard details and then played;
                // if any step of that chain gives null, nothing plays.
                if (mediaId == RADIO_WIDGET_ID) {
                    launch {
                        dashboardService.getRadioWidgetDetails()?.radioDetails?.toAudio()
                            ?.let { dalteNixPlayer.playAudio(it) }
                    }
                    return
                }
                launch {
                    // playAudio with no argument is used for every item except the radio widget.
                    dalteNixPlayer.playAudio()
                }
            }
        }

    /**
     * Logs in an anonymous user when nobody is logged in,
     * then sets up the initial navigation state.
     */
    private fun setupInitialState() {
        // Runs inside executeManaged with anonymousFlow, whose loading state drives the progress
        // overlay in the root composable.
        executeManaged(anonymousFlow) {
            if (!userService.loggedIn && !userService.isAnonymousUser()) {
                userService.loginAnonymous()
            }
            appNavController.setupInitialState()
        }
    }

    /**
     * Resetting the flow hides the no-internet view before retryAll is called on the interceptor.
     * This method is also called from networkCallback when a network becomes available.
     */
    fun retryNoInternetError() {
        reset(noInternetErrorFlow)
        noInternetInterceptor.retryAll()
    }

    fun retryGeneralError() {
        reset(generalErrorFlow)
        generalErrorInterceptor.retryAll()
    }

    /**
     * Called from the root composable's dispose step, together with unregistering the network
     * callback.
     */
    fun stopPlayer() {
        dalteNixPlayer.stop(true)
    }
}
