package ro.daltenix.app.ui.views

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import ro.daltenix.app.ui.dashboard.EpisodeViewModel

class ContinueWatchingEpisodeItem(
  private val items: List<EpisodeViewModel>,
  private val navigateToEpisodeDetails: (EpisodeViewModel) -> Unit
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
  override operator fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
    sourceInformation(composer, "C152@7074L22:LazyDsl.kt#428nma")
    // Work out which arguments changed so the item can be skipped when nothing did
    var dirty: Int
    // Scope bits 1-2 are unknown, so compare the scope now: 4 means it changed, 2 means it is the
    // same.
    if ((changed and 6) == 0) {
      dirty = (if (composer.changed(scope)) 4 else 2) or changed
    } else {
      dirty = changed
    }
    // Index bits 4-5 are unknown, so 32 means the index changed and 16 means it is the same.
    if ((changed and 0x30) == 0) {
      dirty = dirty or if (composer.changed(index)) 32 else 16
    }
    // Skips only when bit 0 is clear and bits 1, 4 and 7 are set; bit 7 can come only from the
    // caller's flags.
    if ((dirty and 0x93) == 146 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(-632812321, dirty, -1,
            "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
      }
      val item = items[index]
      composer.startReplaceGroup(678139977)
      ContinueWatchingEpisodeItem(null, item, navigateToEpisodeDetails, composer, 0, 1)
      composer.endReplaceGroup()
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }
}
