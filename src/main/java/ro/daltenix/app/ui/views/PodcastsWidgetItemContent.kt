package ro.daltenix.app.ui.views

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ro.daltenix.app.ui.dashboard.PodcastViewModel

internal class PodcastsWidgetItemContent(
    private val items: List<Any?>,
    private val navigateToPodcastDetails: (PodcastViewModel) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Every entry is expected to be a PodcastViewModel; any other item throws
        // ClassCastException.
        val item = items[index] as PodcastViewModel

        // Fixed widget width plus 12dp end padding keeps a gap between neighbouring items.
        PodcastItem(
            modifier = Modifier
                .width(WIDGET_WIDTH)
                .padding(end = 12.dp),
            item = item,
            navigateToPodcastDetails = navigateToPodcastDetails
        )
    }
}
