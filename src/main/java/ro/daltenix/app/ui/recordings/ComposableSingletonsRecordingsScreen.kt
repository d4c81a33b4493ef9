package ro.daltenix.app.ui.recordings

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
 * Composable lambdas of the recordings screen that capture no state.
 */
internal object ComposableSingletonsRecordingsScreen {
  /**
   * Shown inside an animated visibility block as the no-internet restriction.
   */
  val `lambda-1`: @Composable AnimatedVisibilityScope.() -> Unit = {
    AppGeneralRestrictionView(GeneralRestriction.NoInternet)
  }
  /**
   * Grid item holding the app bar: 20 dp on each side, 24 dp below before the grid items, none
   * above.
   */
  val `lambda-2`: @Composable LazyGridItemScope.() -> Unit = {
    RecordingAppBar(
      modifier = Modifier
        .fillMaxWidth()
        .padding(start = 20.dp, top = 0.dp, end = 20.dp, bottom = 24.dp)
    )
  }
}
