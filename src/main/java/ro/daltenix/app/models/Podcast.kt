/*
 * A basic podcast record and its conversion into an entry that media browsers can open to list its
 * contents.
 */
package ro.daltenix.app.models

import android.media.MediaDescription
import android.net.Uri
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import ro.daltenix.app.core_player.utils.MediaBrowseRoutes

data class Podcast(
    val id: Long,
    val name: String,
    val thumbnail: String?,
)

fun Podcast.toMediaItem(): MediaBrowserCompat.MediaItem {
    /**
     * The media id is the podcast-details route plus "/" and the podcast id. The name fills both
     * title and subtitle, and a null thumbnail leaves no icon. FLAG_BROWSABLE makes the entry open
     * a level of children rather than play.
     */
    return MediaBrowserCompat.MediaItem(MediaDescriptionCompat.fromMediaDescription(
        MediaDescription.Builder()
            .setMediaId("${MediaBrowseRoutes.PODCAST_DETAILS}/$id")
            .setTitle(name)
            .setSubtitle(name)
            .setIconUri(thumbnail?.let { Uri.parse(it) })
            .build()
    ), MediaBrowserCompat.MediaItem.FLAG_BROWSABLE)
}
