package ro.daltenix.app.models

import ro.daltenix.app.core_player.models.Audio
import ro.daltenix.app.core_player.models.AudioType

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
     * Returns null without an audioUrl; a missing description becomes an empty string and a
     * missing duration becomes -1.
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
