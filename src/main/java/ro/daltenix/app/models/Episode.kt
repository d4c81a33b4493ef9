package ro.daltenix.app.models

import java.time.LocalDateTime
import ro.daltenix.app.core_player.models.Audio
import ro.daltenix.app.core_player.models.AudioType

data class Episode(
    val id: Long,
    val title: String,
    val description: String?,
    val thumbnail: String?,
    val guests: String?,
    val publishedAt: LocalDateTime?,
    val progress: Long? = null,
    val duration: Long? = null,
    val audioUrl: String? = null
) {
    /**
     * Returns null when audioUrl is missing, so such episodes yield no Audio. An unknown duration
     * gives a trackLength of -1.
     */
    fun toAudio(): Audio? {
        return audioUrl?.let {
            Audio(
                id = id,
                title = title,
                trackUrl = audioUrl,
                trackLength = duration ?: -1,
                artUrl = thumbnail,
                description = description ?: "",
                audioType = AudioType.EPISODE
            )
        }
    }
}
