package ro.daltenix.app.ui.views

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ro.daltenix.app.ui.dashboard.RecordingViewModel

internal class RecordingsWidgetItemContent(
    private val items: List<Any?>,
    private val navigateToDetails: (RecordingViewModel) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Every entry is expected to be a RecordingViewModel; any other item throws
        // ClassCastException.
        val item = items[index] as RecordingViewModel

        RecordingItem(
            item = item,
            navigateToDetails = navigateToDetails
        )
    }
}
