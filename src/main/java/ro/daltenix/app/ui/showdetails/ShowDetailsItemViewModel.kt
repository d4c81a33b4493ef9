/*
 * Pairs a show's recording view models with a more-pages flag.
 */
package ro.daltenix.app.ui.showdetails

import ro.daltenix.app.ui.dashboard.RecordingViewModel

data class ShowDetailsItemViewModel(
    val hasMorePages: Boolean,
    val recordings: List<RecordingViewModel>
)
