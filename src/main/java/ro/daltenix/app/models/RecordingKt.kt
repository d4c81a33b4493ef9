package ro.daltenix.app.models

import android.media.MediaDescription
import android.media.MediaMetadata
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat

import ro.daltenix.app.utils.orZero

/**
 * The "recording/" id prefix keeps these ids apart from the "showDetails/" ids of shows;
 * recordings are playable leaves, not browsable nodes.
 */
fun Recording.toMediaItem(): MediaBrowserCompat.MediaItem {
    val extras = Bundle().apply {
        putLong(MediaMetadata.METADATA_KEY_DURATION, duration.orZero())
    }

    val description = MediaDescription.Builder()
        .setMediaId("recording/$id")
        .setTitle(title)
        .setSubtitle(this.description)
        .setIconUri(thumbnail?.let { Uri.parse(it) })
        .setMediaUri(audioUrl?.let { Uri.parse(it) })
        .setExtras(extras)
        .build()

    return MediaBrowserCompat.MediaItem(
        MediaDescriptionCompat.fromMediaDescription(description),
        MediaBrowserCompat.MediaItem.FLAG_PLAYABLE
    )
}
