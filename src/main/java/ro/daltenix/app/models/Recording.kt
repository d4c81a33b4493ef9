/*
 * Holds a recording's data and converts it two ways: into a player Audio, which requires an audio
 * URL, and into a playable media-browser item that carries its duration in the extras.
 */
package ro.daltenix.app.models

import android.media.MediaDescription
import android.media.MediaMetadata
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import ro.daltenix.app.core_player.models.Audio
import ro.daltenix.app.core_player.models.AudioType
import ro.daltenix.app.core_player.utils.MediaPlayableRoutes
import ro.daltenix.app.utils.orZero

data class Recording(
    val id: Long,
    val title: String,
    val description: String?,
    val thumbnail: String?,
    val progress: Long? = null,
    val duration: Long? = null,
    val audioUrl: String? = null,
) {
    /**
     * Returns null when audioUrl is null; otherwise a missing description becomes an empty string
     * and a missing duration becomes -1.
     */
    fun toAudio(): Audio? {
        return audioUrl?.let {
            // Progress is left at the Audio default
            Audio(
                id,
                title,
                description ?: "",
                it,
                duration ?: -1L,
                thumbnail = thumbnail,
                audioType = AudioType.RECORDING,
            )
        }
    }
}

fun Recording.toMediaItem(): MediaBrowserCompat.MediaItem {
    val extras = Bundle().apply {
        // The Bundle needs a non-null Long, so the nullable duration passes through orZero.
        putLong(MediaMetadata.METADATA_KEY_DURATION, duration.orZero())
    }

    val description = MediaDescription.Builder()
        .setMediaId("${MediaPlayableRoutes.RECORDING}/$id")
        .setTitle(title)
        .setSubtitle(this.description)
        .setIconUri(thumbnail?.let { Uri.parse(it) })
        .setMediaUri(audioUrl?.let { Uri.parse(it) })
        .setExtras(extras)
        .build()

    // FLAG_PLAYABLE lets the browser start playback of this item instead of opening it as a
    // folder.
    return MediaBrowserCompat.MediaItem(
        MediaDescriptionCompat.fromMediaDescription(description),
        MediaBrowserCompat.MediaItem.FLAG_PLAYABLE
    )
}
