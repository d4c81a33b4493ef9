package ro.daltenix.app.ui.views

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ro.daltenix.app.ui.dashboard.RecordingWidgetViewModel

/**
 * The outer modifier goes to the column, headerModifier to the header and contentModifier to the
 * row, so each can be styled on its own.
 */
@Composable
fun ContinueWatchingRecordingWidget(
    modifier: Modifier,
    headerModifier: Modifier,
    subtitle: String? = null,
    contentModifier: Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    recordingWidget: RecordingWidgetViewModel,
    onSeeRecordings: () -> Unit,
    navigateToRecordingDetails: (Long) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        WidgetHeader(headerModifier, recordingWidget.title, subtitle, onSeeRecordings)
        // The 14.dp gap falls only between items; contentPadding adds space at the row's edges.
        LazyRow(
            modifier = contentModifier,
            contentPadding = contentPadding,
            horizontalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            // Items carry no key, so Compose tracks each recording by its position in the list.
            items(recordingWidget.recordings) { RecordingItem(it, navigateToRecordingDetails) }
        }
    }
}
