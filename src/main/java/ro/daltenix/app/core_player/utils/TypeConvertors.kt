/*
 * Converts podcast, episode, show and recording models into MediaMetadataCompat for the media
 * session, and builds resource URIs for drawables. Each converter puts the bare model id, with no
 * route prefix, in the media id, and replaces missing optional text with "". Only the episode and
 * recording converters set a media URI and a duration, and they turn a missing duration into 0.
 */
package ro.daltenix.app.core_player.utils

import android.content.Context
import android.net.Uri
import android.support.v4.media.MediaMetadataCompat
import ro.daltenix.app.models.Episode
import ro.daltenix.app.models.PodcastDetails
import ro.daltenix.app.models.Recording
import ro.daltenix.app.models.Show

/**
 * The name fills both album and title, and the thumbnail serves as both album art and display
 * icon.
 */
fun PodcastDetails.toMediaMetadataCompat(): MediaMetadataCompat {
    return MediaMetadataCompat.Builder()
        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, id.toString())
        .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, name)
        .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, host ?: "")
        .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, thumbnail ?: "")
        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, thumbnail ?: "")
        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, name)
        .build()
}

/**
 * Guests take the artist slot and audioUrl the media URI. A null duration becomes 0L here, while
 * Episode.toAudio uses -1 for the same case.
 */
fun Episode.toMediaMetadataCompat(): MediaMetadataCompat {
    return MediaMetadataCompat.Builder()
        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, id.toString())
        .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, title)
        .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, guests ?: "")
        .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, thumbnail ?: "")
        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, thumbnail ?: "")
        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, audioUrl ?: "")
        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
        .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration ?: 0L)
        .build()
}

/**
 * Art comes from the first recording's thumbnail, so recordings must hold at least one element or
 * indexing throws. No artist, icon, media URI or duration is set.
 */
fun Show.toMediaMetadataCompat(): MediaMetadataCompat {
    return MediaMetadataCompat.Builder()
        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, id.toString())
        .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, title)
        .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, recordings[0].thumbnail ?: "")
        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
        .build()
}

/**
 * Same layout as the episode converter, except that the description takes the artist slot.
 */
fun Recording.toMediaMetadataCompat(): MediaMetadataCompat {
    return MediaMetadataCompat.Builder()
        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, id.toString())
        .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, title)
        .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, description ?: "")
        .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, thumbnail ?: "")
        .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, thumbnail ?: "")
        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, audioUrl ?: "")
        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
        .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration ?: 0L)
        .build()
}

fun getDrawableUri(context: Context, drawableId: Int): Uri {
    return Uri.parse(
        "android.resource://" + context.packageName
            + "/" + drawableId
    )
}
