/*
 * Defines the Episode model and turns it into the two playback forms the player uses. toAudio
 * yields the app's Audio, while toMediaItem yields a playable media-browser item. The item's id
 * follows MediaPlayableRoutes, so parseRoute can map it back to this episode's id.
 */
package ro.daltenix.app.models

import android.media.MediaDescription
import android.media.MediaMetadata
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat

import java.time.LocalDateTime
import java.util.concurrent.TimeUnit

import ro.daltenix.app.core_player.models.Audio
import ro.daltenix.app.core_player.models.AudioType
import ro.daltenix.app.core_player.utils.MediaPlayableRoutes
import ro.daltenix.app.utils.orZero

data class Episode(
    val id: Long,
    val title: String,
    val description: String?,
    val thumbnail: String?,
    val guests: String?,
    val publishedAt: LocalDateTime? = null,
    val progress: Long? = null,
    val duration: Long? = null,
    val audioUrl: String? = null
) {
    /**
     * Returns null when audioUrl is missing, so such episodes yield no Audio. An unknown duration
     * gives a duration of -1.
     */
    fun toAudio(): Audio? {
        return audioUrl?.let {
            Audio(
                id = id,
                title = title,
                subtitle = description ?: "",
                streamUrl = audioUrl,
                duration = duration ?: -1,
                thumbnail = thumbnail,
                audioType = AudioType.EPISODE
            )
        }
    }
}

/**
 * Three minutes expressed as 180 seconds.
 */
val AUDIO_THRESHOLD = TimeUnit.MINUTES.toSeconds(3) //In seconds

fun Episode.toMediaItem(): MediaBrowserCompat.MediaItem {
  // The media id joins the route prefix and id, so id 42 becomes "episode/42", which parseRoute
  // reads back as Episode("42"). Missing thumbnail or audioUrl leave the icon or media URI unset.
  val mediaDescription = MediaDescription.Builder()
    .setMediaId("${MediaPlayableRoutes.EPISODE}/$id")
    .setTitle(title)
    .setSubtitle(description)
    .setIconUri(thumbnail?.let { Uri.parse(it) })
    .setMediaUri(audioUrl?.let { Uri.parse(it) })
    .setExtras(
      Bundle().apply {
        // MediaDescription has no duration field, so the duration travels in the extras under the
        // metadata duration key.
        putLong(MediaMetadata.METADATA_KEY_DURATION, duration.orZero())
      }
    )
    .build()

  // The platform description is wrapped into its compat form, and FLAG_PLAYABLE marks the item as
  // playable rather than browsable.
  return MediaBrowserCompat.MediaItem(
    MediaDescriptionCompat.fromMediaDescription(mediaDescription),
    MediaBrowserCompat.MediaItem.FLAG_PLAYABLE
  )
}
