/*
 * Defines a player for one source at a time. The caller sets a URL, prepares it, then plays,
 * pauses, seeks or stops it. Events are delivered through one registered callback per event kind.
 */
package ro.daltenix.app.core_player.player

const val PLAYBACK_PROGRESS_INTERVAL = 1000L //in milliseconds

interface AudioPlayer {

    val isBuffering: Boolean

    fun setSource(url: String): Boolean
    fun prepare()

    fun play(startAtPosition: Long? = null)
    fun pause()

    fun stop()
    fun release()

    fun bufferedPosition(): Long

    fun seekTo(position: Long)

    val isPlaying: Boolean

    val currentPosition: Long

    fun onPrepared(prepared: (AudioPlayer) -> Unit)

    fun onError(error: (AudioPlayer, Throwable) -> Unit)

    fun onReady(ready: (AudioPlayer) -> Unit)

    fun onBuffering(buffering: (AudioPlayer) -> Unit)

    fun onCompletion(completion: (AudioPlayer) -> Unit)

    /**
     * The callback receives the player, its new playing flag and a second flag.
     */
    fun onIsPlaying(playing: (AudioPlayer, Boolean, Boolean) -> Unit)



}
