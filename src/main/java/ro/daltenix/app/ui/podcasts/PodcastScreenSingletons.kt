package ro.daltenix.app.ui.podcasts

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import unnamed.AppGeneralRestrictionView
import unnamed.GeneralRestriction

/**
 * Each lambda is created once when the object initializes, so every recomposition receives the
 * same instance instead of a new one.
 */
internal object PodcastScreenSingletons {

    // Content shown while there is no internet connection
    internal val `lambda-1`: @Composable AnimatedVisibilityScope.() -> Unit = {
        AppGeneralRestrictionView(GeneralRestriction.NoInternet)
    }

    // Header item of the podcasts grid
    internal val `lambda-2`: @Composable LazyGridItemScope.() -> Unit = {
        PodcastAppBar(
            Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp)
        )
    }
}
