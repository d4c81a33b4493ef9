package ro.daltenix.app.ui.podcastdetails

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class PodcastDetailsHeaderContent(
    private val podcastDetails: PodcastDetailsItemViewModel,
    private val isFollowing: Boolean,
    private val onFollow: (Boolean) -> Unit,
    private val onSocial: (link: String) -> Unit,
) : @Composable LazyItemScope.() -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        // 20dp at each side and 24dp above, with no bottom padding, so the next item sits directly
        // below the header.
        val modifier = Modifier.padding(start = 20.dp, top = 24.dp, end = 20.dp, bottom = 0.dp)
        PodcastDetailsHeader(modifier, podcastDetails, isFollowing, onFollow, onSocial)
    }

}
