/*
 * Shows loading spinners in Compose: a full-size overlay that covers content while it loads, and a
 * small inline spinner for paged lists. Both tint the spinner with the primary color resource.
 */
package ro.daltenix.app.ui.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.colorResource
import ro.daltenix.app.R

/**
 * The content is always composed, so its state survives while loading. When isLoading is true, a
 * layer filled with backgroundColor covers the content rather than replacing it.
 */
@Composable
fun ProgressOverlay(
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    backgroundColor: Color = colorResource(R.color.white),
    content: @Composable () -> Unit
) {
    Box(modifier = modifier.background(backgroundColor)) {
        content()
        // The overlay comes after content(), so Box draws it on top. Its fillMaxSize matches the
        // outer Box, which takes its size from modifier and content.
        if (isLoading) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(backgroundColor)
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = colorResource(R.color.primary)
                )
            }
        }
    }
}

/**
 * The small spinner shown under a list while its next page loads.
 */
@Composable
fun LoadMoreLoader(modifier: Modifier = Modifier) {
    // The 24 dp spinner plus 12 dp of padding above and below makes a row 48 dp tall.
    Box(modifier = modifier.padding(vertical = 12.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            color = colorResource(R.color.primary),
            strokeWidth = 2.dp
        )
    }
}

/** The same page-load spinner, under the name the podcast details screen uses. */
@Composable
fun RefreshingList(modifier: Modifier = Modifier) = LoadMoreLoader(modifier)
