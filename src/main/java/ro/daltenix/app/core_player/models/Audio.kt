/*
 * Holds one playable audio item and maps it onto MediaSessionCompat metadata. Progress and
 * duration are kept in seconds and converted to milliseconds when they are read or exported, so
 * callers pass whole seconds in.
 */
package ro.daltenix.app.core_player.models

import android.support.v4.media.MediaMetadataCompat

data class Audio(
    val id: Long,
    val title: String,
    val subtitle: String?,
    val streamUrl: String,
    val duration: Long,
    val progress: Long? = null, // in seconds
    val thumbnail: String?,
    val audioType: AudioType
) {
    /**
     * Progress in seconds is turned into a millisecond seek position, so 90 becomes 90000. Null
     * progress stays null, which means start from the natural position.
     */
    val startAtPosition: Long? get() = progress?.times(1000)
}

fun Audio.toMediaMetadata(builder: MediaMetadataCompat.Builder): MediaMetadataCompat.Builder {
    builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, id.toString())

    // The item's title fills the album field, and the subtitle, when present, fills the title
    // field.
    builder.putString(
        MediaMetadataCompat.METADATA_KEY_ALBUM,
        title
    )
    builder.putString(
        MediaMetadataCompat.METADATA_KEY_GENRE,
        audioType.type
    )
    // Duration is multiplied by 1000, so 300 seconds is stored as 300000.
    builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration * 1000)

    if (subtitle != null) {
        builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, subtitle)
    }

    if (thumbnail != null) {
        builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, thumbnail)
    }
    return builder
}
