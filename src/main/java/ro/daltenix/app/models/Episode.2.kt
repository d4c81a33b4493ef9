package ro.daltenix.app.models

import android.media.MediaDescription
import android.media.MediaMetadata
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat

import java.util.concurrent.TimeUnit

import ro.daltenix.app.utils.orZero

/**
 * Three minutes as 180 seconds; duration and progress are compared against it directly.
 */
val AUDIO_THRESHOLD = TimeUnit.MINUTES.toSeconds(3) //In seconds

fun Episode.toMediaItem(): MediaBrowserCompat.MediaItem {
  // The "episode/" prefix in the media id keeps episode ids apart from other media ids.
  val mediaDescription = MediaDescription.Builder()
    .setMediaId("episode/$id")
    .setTitle(title)
    .setSubtitle(description)
    .setIconUri(thumbnail?.let { Uri.parse(it) })
    .setMediaUri(audioUrl?.let { Uri.parse(it) })
    .setExtras(
      Bundle().apply {
        // A null duration goes through orZero before being stored as a Long extra.
        putLong(MediaMetadata.METADATA_KEY_DURATION, duration.orZero())
      }
    )
    .build()

  // FLAG_PLAYABLE marks the item as playable rather than browsable.
  return MediaBrowserCompat.MediaItem(
    MediaDescriptionCompat.fromMediaDescription(mediaDescription),
    MediaBrowserCompat.MediaItem.FLAG_PLAYABLE
  )
}
