/*
 * Supplies the recordings screen with two streams: a list of show widgets loaded once when the
 * view model is created, and a "continue watching" widget rebuilt on every emission of the
 * watched-recordings state. The show list is produced inside executeManaged, which is handed
 * showsFlow as its target. The continue-watching collector runs in this view model's own coroutine
 * scope.
 */
package ro.daltenix.app.ui.recordings

import dagger.hilt.android.lifecycle.HiltViewModel
import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ro.daltenix.app.R
import ro.daltenix.app.models.RecordingWidget
import ro.daltenix.app.services.RecordingService
import ro.daltenix.app.services.ShowService
import ro.daltenix.app.ui.base.BaseViewModel
import ro.daltenix.app.ui.dashboard.RecordingWidgetViewModel
import ro.daltenix.app.ui.dashboard.ShowWidgetViewModel
import ro.daltenix.app.utils.DataFlow
import ro.daltenix.app.utils.success

@HiltViewModel
class RecordingsViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val showService: ShowService,
    private val recordingService: RecordingService
) : BaseViewModel() {
    val showsFlow: DataFlow<List<ShowWidgetViewModel>> = DataFlow.uninitialized()
    val continueWatchingFlow: DataFlow<RecordingWidgetViewModel?> = DataFlow.uninitialized()

    init {
        executeManaged(showsFlow) {
            showService.getShows().map { ShowWidgetViewModel(it.id, RecordingWidget(it.title, it.recordings)) }
        }

        // An empty watched list publishes null instead of a widget with no recordings.
        recordingService.watchedRecordingsState().onEach { recordings ->
            if (recordings.isEmpty()) {
                continueWatchingFlow.success(null)
            } else {
                // The widget title is read from a string resource through the application context
                // on each emission, so it reflects the configuration current at that moment.
                continueWatchingFlow.success(RecordingWidgetViewModel(RecordingWidget(context.getString(R.string.generic_continue), recordings)))
            }
        }.launchIn(this)
    }
}
