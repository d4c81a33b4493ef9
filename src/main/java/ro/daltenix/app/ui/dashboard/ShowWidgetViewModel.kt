/*
 * Maps a recording widget's title and recordings like RecordingWidgetViewModel, also carrying a
 * caller-supplied showId.
 */
package ro.daltenix.app.ui.dashboard

import ro.daltenix.app.models.RecordingWidget

data class ShowWidgetViewModel(
    val showId: Long,
    private val recordingWidget: RecordingWidget
) : WidgetViewModel() {
    val title = recordingWidget.title
    val recordings = recordingWidget.recordings.map {
        RecordingViewModel(it)
    }
}
