package ro.daltenix.app.ui.views

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import ro.daltenix.app.R

internal object `ComposableSingletons$WidgetsKt` {
  /**
   * Decorative widget image with no content description, pinned to the trailing edge.
   */
  internal val lambda_1: @Composable () -> Unit = {
    Image(painterResource(R.drawable.ic_widget_visual_player), null,
        alignment = Alignment.CenterEnd)
  }
}
