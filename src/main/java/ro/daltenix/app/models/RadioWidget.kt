/*
 * Wraps the live radio in a titled widget and exposes it to media browsers as a single playable
 * item. The item reuses the radio's title, description and thumbnail, and it carries the audio URL
 * as its media URI.
 */
package ro.daltenix.app.models

import android.media.MediaDescription
import android.net.Uri
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import ro.daltenix.app.core_player.extensions.RADIO_WIDGET_ID
import ro.daltenix.app.core_player.utils.MediaPlayableRoutes

data class RadioWidget(override val title: String, val radioDetails: RadioDetails) : Widget

/**
 * The live radio as a playable item: its media id is "live/-1", the id that marks live content.
 */
fun RadioWidget.toMediaItem(): MediaBrowserCompat.MediaItem {
    // A null thumbnail or audio URL leaves the icon or media URI unset, because the let blocks
    // skip Uri.parse.
    val description = MediaDescription.Builder()
        .setMediaId("${MediaPlayableRoutes.LIVE}/$RADIO_WIDGET_ID")
        .setTitle(radioDetails.title)
        .setSubtitle(radioDetails.description)
        .setIconUri(radioDetails.thumbnail?.let { Uri.parse(it) })
        .setMediaUri(radioDetails.audioUrl?.let { Uri.parse(it) })
        .build()

    // Unlike the browsable podcast entries, FLAG_PLAYABLE marks this entry as something to play
    // directly.
    return MediaBrowserCompat.MediaItem(
        MediaDescriptionCompat.fromMediaDescription(description),
        MediaBrowserCompat.MediaItem.FLAG_PLAYABLE
    )
}
