package ro.daltenix.app.ui.views

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import ro.daltenix.app.ui.dashboard.EpisodeViewModel
import ro.daltenix.app.ui.dashboard.EpisodeWidgetViewModel

/**
 * Holds every argument of one EpisodeWidgetLambda call so that call can run later as a plain
 * (Composer, Int) function.
 */
class WidgetsEpisodeLambda(
  val modifier: Modifier,
  val headerModifier: Modifier,
  val title: String,
  val titleModifier: Modifier,
  val contentPadding: PaddingValues,
  val model: EpisodeWidgetViewModel,
  val onItemClick: (EpisodeViewModel) -> Unit,
  val changed: Int,
  val changedDefault: Int
) : Function2<Composer, Int, Unit> {
  /**
   * Arguments are passed in declaration order, which must match EpisodeWidgetLambda's parameter
   * order.
   */
  override operator fun invoke(composer: Composer, flags: Int) {
    EpisodeWidgetLambda(modifier, headerModifier, title, titleModifier, contentPadding,
        model, onItemClick, changed, changedDefault, composer, flags)
  }
}
