/*
 * Holds a show and its recordings, and maps the show to a browsable media item.
 */
package ro.daltenix.app.models

import android.media.MediaDescription
import android.net.Uri
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import ro.daltenix.app.core_player.utils.MediaBrowseRoutes

data class Show(
    val id: Long,
    val title: String,
    val recordings: List<Recording>,
)

fun Show.toMediaItem(): MediaBrowserCompat.MediaItem {
    val description = MediaDescription.Builder()
        .setMediaId("${MediaBrowseRoutes.SHOW_DETAILS}/$id")
        .setTitle(title)
        .setSubtitle(title)
        .setIconUri(recordings.firstOrNull()?.thumbnail?.let { Uri.parse(it) })
        .build()

    return MediaBrowserCompat.MediaItem(
        MediaDescriptionCompat.fromMediaDescription(description),
        MediaBrowserCompat.MediaItem.FLAG_BROWSABLE
    )
}
