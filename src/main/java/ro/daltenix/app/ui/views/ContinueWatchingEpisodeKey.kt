package ro.daltenix.app.ui.views

import ro.daltenix.app.ui.dashboard.EpisodeViewModel

class ContinueWatchingEpisodeKey(
  private val key: (Any?) -> Any?,
  private val items: List<EpisodeViewModel>
) : Function1<Any?, Any?> {
  /**
   * A non-Number index throws, and a Double 2.7 picks item 2.
   */
  override operator fun invoke(it: Any?): Any? = invoke((it as Number).toInt())

  operator fun invoke(it: Int): Any? =
      key(items[it])
}
