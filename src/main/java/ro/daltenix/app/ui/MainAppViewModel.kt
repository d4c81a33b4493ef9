/*
 * Exposes the playback connection to the UI and registers the push token when the view model is
 * created.
 */
package ro.daltenix.app.ui

import dagger.hilt.android.lifecycle.HiltViewModel
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import javax.inject.Inject
import kotlinx.coroutines.launch
import ro.daltenix.app.core_player.PlaybackConnectionImpl
import ro.daltenix.app.services.NotificationsService
import ro.daltenix.app.ui.base.BaseViewModel

@HiltViewModel
class MainAppViewModel @Inject constructor(
    val playbackConnection: PlaybackConnectionImpl,
    private val notificationsService: NotificationsService
) : BaseViewModel() {
    init {
        launch {
            // Any throwable from registerPushToken is caught and recorded in Crashlytics, so a
            // failed registration does not fail the launched coroutine.
            runCatching {
                notificationsService.registerPushToken()
            }.onFailure {
                Firebase.crashlytics.recordException(it)
            }
        }
    }
}
