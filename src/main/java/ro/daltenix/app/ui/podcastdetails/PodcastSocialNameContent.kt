package ro.daltenix.app.ui.podcastdetails

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import ro.daltenix.app.models.Social

/**
 * Row content that shows the social entry's name as plain text.
 */
class PodcastSocialNameContent(
    private val social: Social,
) : @Composable RowScope.() -> Unit {

    @Composable
    override fun invoke(scope: RowScope) = Text(social.name)

}
