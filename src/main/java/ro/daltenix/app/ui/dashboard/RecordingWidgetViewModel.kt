/*
 * Exposes a recording widget's title and wraps each of its recordings in a RecordingViewModel.
 */
package ro.daltenix.app.ui.dashboard

import ro.daltenix.app.models.RecordingWidget

data class RecordingWidgetViewModel(
    private val recordingWidget: RecordingWidget
) : WidgetViewModel() {
    val title = recordingWidget.title
    val recordings = recordingWidget.recordings.map {
        RecordingViewModel(it)
    }
}
