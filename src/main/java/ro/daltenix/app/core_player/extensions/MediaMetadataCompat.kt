/*
 * Typed read accessors for media metadata, a placeholder item for when nothing plays, and a
 * live-radio check keyed on the numeric media ID.
 */
package ro.daltenix.app.core_player.extensions

import android.net.Uri
import android.support.v4.media.MediaMetadataCompat

/**
 * Media ID "0" and zero duration mark the placeholder. It sets no title, album or artwork.
 */
val NONE_PLAYING: MediaMetadataCompat = MediaMetadataCompat.Builder()
    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "0")
    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0L)
    .build()

val MediaMetadataCompat.mediaId
    /**
     * Parses the ID string as a Long, so a missing or non-numeric ID throws instead of giving a
     * default.
     */
    inline get() = getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID).toLong()

/**
 * An item is live only when its parsed ID equals RADIO_WIDGET_ID, which is -1.
 */
val MediaMetadataCompat.isLive get() = mediaId == RADIO_WIDGET_ID
val MediaMetadataCompat.displayDescription: String? get() = getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION)
val MediaMetadataCompat.title: String? get() = getString(MediaMetadataCompat.METADATA_KEY_TITLE)
val MediaMetadataCompat.album: String? get() = getString(MediaMetadataCompat.METADATA_KEY_ALBUM)
val MediaMetadataCompat.duration get() = getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
val MediaMetadataCompat.genre: String get() = getString(MediaMetadataCompat.METADATA_KEY_GENRE)
val MediaMetadataCompat.artworkUri get() = getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI)?.toUri()
const val RADIO_WIDGET_ID = -1L

fun String?.toUri(): Uri? = if (this == null) null else Uri.parse(this)
