package ro.daltenix.app.ui.podcastdetails

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ro.daltenix.app.ui.dashboard.EpisodeViewModel
import ro.daltenix.app.ui.views.EpisodeItem

class PodcastEpisodeItemContent(
    private val items: List<Any?>,
    private val onPlay: (EpisodeViewModel) -> Unit,
    private val navigateToEpisodeDetails: (Long) -> Unit,
) : @Composable LazyItemScope.(index: Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The cast throws unless the item at this index is an EpisodeViewModel, so only episode
        // positions may use this content.
        val item = items[index] as EpisodeViewModel
        val modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)
        // Keyed on the callback, so the navigator is rebuilt only when the callback changes.
        val navigate = remember(this.navigateToEpisodeDetails) {
            PodcastEpisodeNavigator(this.navigateToEpisodeDetails)
        }
        EpisodeItem(modifier, item, onPlay, navigate)
    }

}
