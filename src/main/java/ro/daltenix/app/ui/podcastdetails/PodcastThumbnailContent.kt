package ro.daltenix.app.ui.podcastdetails

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil.compose.AsyncImage
import ro.daltenix.app.R

class PodcastThumbnailContent(
    private val podcastDetails: PodcastDetailsItemViewModel,
) : @Composable LazyItemScope.() -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        // 1:1 aspect ratio with Crop fills a square and trims the longer side of a non-square
        // thumbnail.
        val modifier = Modifier.aspectRatio(1f)
        // The same placeholder shows while loading and after a failure.
        AsyncImage(
            podcastDetails.thumbnail,
            modifier = modifier,
            contentDescription = null,
            placeholder = painterResource(R.drawable.ic_ph_thumbnail_square),
            error = painterResource(R.drawable.ic_ph_thumbnail_square),
            contentScale = ContentScale.Crop
        )
    }

}
