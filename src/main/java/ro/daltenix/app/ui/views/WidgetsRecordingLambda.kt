package ro.daltenix.app.ui.views

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import ro.daltenix.app.ui.dashboard.RecordingViewModel
import ro.daltenix.app.ui.dashboard.RecordingWidgetViewModel

/**
 * Holds every argument of one RecordingWidgetLambda call so that call can run later as a plain
 * (Composer, Int) function.
 */
class WidgetsRecordingLambda(
  val modifier: Modifier,
  val headerModifier: Modifier,
  val title: String,
  val titleModifier: Modifier,
  val contentPadding: PaddingValues,
  val model: RecordingWidgetViewModel,
  val onClick: () -> Unit,
  val onItemClick: (RecordingViewModel) -> Unit,
  val changed: Int,
  val changedDefault: Int
) : Function2<Composer, Int, Unit> {
  /**
   * Arguments are passed in declaration order, which must match RecordingWidgetLambda's parameter
   * order.
   */
  override operator fun invoke(composer: Composer, flags: Int) {
    RecordingWidgetLambda(modifier, headerModifier, title, titleModifier,
        contentPadding, model, onClick, onItemClick, changed, changedDefault, composer, flags)
  }
}
