/*
 * Holds an episode's full details and turns them into a player Audio; once the episode counts as
 * listened, the saved progress is reset to zero.
 */
package ro.daltenix.app.models

import java.time.LocalDateTime

import ro.daltenix.app.core_player.models.Audio
import ro.daltenix.app.core_player.models.AudioType
import ro.daltenix.app.utils.orZero

data class EpisodeDetails(
  val id: Long,
  val title: String,
  val description: String?,
  val podcastName: String?,
  val podcastId: Long?,
  val thumbnail: String?,
  val guests: String?,
  val publishedAt: LocalDateTime?,
  val audioUrl: String?,
  val videoUrl: String?,
  val duration: Long,
  val progress: Long?,
  val tags: List<String>,
  val shareUrl: String? = null
) {
  /**
   * Listened when duration minus progress (with orZero applied) is at most AUDIO_THRESHOLD; e.g.
   * duration 600 and progress 590 leave 10.
   */
  val hasBeenListened: Boolean
    get() = duration - progress.orZero() <= AUDIO_THRESHOLD

  fun toAudio(): Audio? {
    // Without an audio URL there is nothing to play, so null is returned.
    val url = audioUrl ?: return null

    return Audio(
      id,
      title,
      podcastName,
      url,
      duration,
      if (hasBeenListened) 0L else progress,
      thumbnail,
      AudioType.EPISODE
    )
  }
}
