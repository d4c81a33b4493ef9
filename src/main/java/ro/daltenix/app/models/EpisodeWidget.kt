/*
 * A titled Widget that carries a list of episodes to display.
 */
package ro.daltenix.app.models

data class EpisodeWidget(
  override val title: String,
  val episodes: List<Episode>
) : Widget
