/*
 * Builds the dashboard's widget list and user greeting, and keeps the radio widget and player in
 * step with live radio updates. Each user state emission sets the greeting and reloads the
 * widgets. Errors reported by the dashboard interceptor switch the widget list to failure.
 * reloadWidgets sets the list to loading and asks the interceptor to retry, which leads back to
 * the loaded list. A background job applies radio updates to the loaded radio widget, to the
 * player metadata and to later play calls.
 */
package ro.daltenix.app.ui.dashboard

import dagger.hilt.android.lifecycle.HiltViewModel
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ro.daltenix.app.core_player.PlaybackConnectionImpl
import ro.daltenix.app.core_player.extensions.RADIO_WIDGET_ID
import ro.daltenix.app.core_player.player.DalteNixPlayerImpl
import ro.daltenix.app.models.Anonymous
import ro.daltenix.app.models.NewsWidget
import ro.daltenix.app.models.PodcastWidget
import ro.daltenix.app.models.RadioDetails
import ro.daltenix.app.models.RadioWidget
import ro.daltenix.app.models.RecordingWidget
import ro.daltenix.app.services.DashboardService
import ro.daltenix.app.services.UserService
import ro.daltenix.app.services.UserState
import ro.daltenix.app.services.dashboardErrorInterceptor
import ro.daltenix.app.ui.base.BaseViewModel
import ro.daltenix.app.utils.DataFlow
import ro.daltenix.app.utils.anyFailedOrUninitialized
import ro.daltenix.app.utils.anyLoading
import ro.daltenix.app.utils.failure
import ro.daltenix.app.utils.getSuccess
import ro.daltenix.app.utils.loading
import ro.daltenix.app.utils.success

@HiltViewModel
class DashboardViewModel @Inject constructor(
    private val userService: UserService,
    private val dalteNixPlayer: DalteNixPlayerImpl,
    private val dashboardService: DashboardService,
    private val playbackConnectionImpl: PlaybackConnectionImpl
) : BaseViewModel() {

    /**
     * The widget list state: loaded by loadWidgets, set to loading by reloadWidgets and to failure
     * by interceptor errors.
     */
    val widgetsFlow = DataFlow.uninitialized<List<WidgetViewModel>>()
    val userNameFlow = DataFlow.uninitialized<String>()
    /**
     * Latest radio details from the refresh flow, which play uses in place of its argument. It
     * stays null until a radio update arrives while the widgets are loaded.
     */
    private var refreshedRadioDetails: RadioDetails? = null
    private var radioDetailsRefresherJob: Job? = null

    init {
        dashboardErrorInterceptor
            .errors()
            .onEach {
                failure(widgetsFlow, it.throwable)
            }
            .launchIn(this)

        userService.userState()
            .onEach {
                // UserInfo gives its name with a leading space, and every other state gives an
                // empty string. Reloading after each state lets the Anonymous widget appear or
                // vanish as the user changes.
                when (it) {
                    is UserState.UserInfo -> success(userNameFlow, " ${it.user.name}")
                    else -> success(userNameFlow, "")
                }
                loadWidgets()
            }
            .launchIn(this)
        // Kept so that onCleared can cancel it.
        radioDetailsRefresherJob = radioWidgetRefreshFlow()
    }

    private fun loadWidgets() {
        execute(widgetsFlow) {
            val result = dashboardService.getDashboardWidgets()
                .mapNotNull {
                    when (it) {
                        is RadioWidget -> RadioWidgetViewModel(it)
                        is Anonymous -> if (userService.isAnonymousUser()) AnonymousWidgetViewModel else null
                        is PodcastWidget -> PodcastWidgetViewModel(it)
                        is RecordingWidget -> RecordingWidgetViewModel(it)
                        is NewsWidget -> NewsWidgetViewModel(it)
                        else -> null
                    }
                }

            success(
                widgetsFlow, result
            )
        }
    }

    /**
     * The list is not loaded directly here; it is reloaded through the interceptor's retry.
     */
    fun reloadWidgets() {
        loading(widgetsFlow)
        dashboardErrorInterceptor.retryAll()
    }

    fun play(radioDetails: RadioDetails) {
        val mediaId = playbackConnectionImpl.nowPlaying.value.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID).toLong()
        // If the radio is the current media and is playing or buffering, the call pauses it;
        // otherwise it starts playback.
        if (mediaId == RADIO_WIDGET_ID) {
            val playbackState = playbackConnectionImpl.playbackState.value
            if (playbackState.state == PlaybackStateCompat.STATE_PLAYING || playbackState.state == PlaybackStateCompat.STATE_BUFFERING) {
                return dalteNixPlayer.pause()
            }
        }
        // Nothing plays when toAudio returns null.
        dalteNixPlayer.playAudio((refreshedRadioDetails ?: radioDetails).toAudio() ?: return)
    }

    private fun radioWidgetRefreshFlow(): Job {
        return dashboardService.radioWidgetFlow
            .onEach { radioWidget ->
                radioWidget ?: return@onEach
                val currentPlaying = playbackConnectionImpl.nowPlaying.first()
                // Updates that arrive while the list is not loaded are skipped whole, and
                // refreshedRadioDetails is left unchanged too.
                if (widgetsFlow.value.anyFailedOrUninitialized() || widgetsFlow.value.anyLoading()) return@onEach
                // Only the first radio widget in the list gets the new details.
                widgetsFlow.value.getSuccess().filterIsInstance<RadioWidgetViewModel>().firstOrNull()?.radioDetails?.value =
                    radioWidget.radioDetails
                val mediaId = currentPlaying.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID).toLong()
                // Player metadata changes only while the radio is the current media.
                if (mediaId == RADIO_WIDGET_ID) radioWidget.radioDetails.toAudio()?.let(dalteNixPlayer::setMetaData)
                refreshedRadioDetails = radioWidget.radioDetails
            }
            .launchIn(this)
    }

    override fun onCleared() {
        radioDetailsRefresherJob?.cancel()
        super.onCleared()
    }
}
