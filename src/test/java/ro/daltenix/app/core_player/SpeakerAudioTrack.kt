package ro.daltenix.app.core_player

import android.media.AudioTrack
import android.os.SystemClock
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAudioTrack

/**
 * The speaker of the tests: Robolectric's AudioTrack counts every written frame as played at once;
 * this one plays them at the track's sample rate, by the looper clock, and holds while paused.
 */
@Implements(AudioTrack::class)
class SpeakerAudioTrack : ShadowAudioTrack() {
    @RealObject
    private lateinit var track: AudioTrack
    private var played = 0L
    private var startedAt = -1L

    @Implementation
    override fun getPlaybackHeadPosition(): Int {
        val elapsed = if (startedAt < 0) 0 else (SystemClock.uptimeMillis() - startedAt) * track.sampleRate / 1000
        return minOf(super.getPlaybackHeadPosition().toLong(), played + elapsed).toInt()
    }

    @Implementation
    override fun play() {
        super.play()
        startedAt = SystemClock.uptimeMillis()
    }

    @Implementation
    protected fun pause() {
        played = getPlaybackHeadPosition().toLong()
        startedAt = -1
        Shadow.directlyOn<Unit, AudioTrack>(track, AudioTrack::class.java, "pause")
    }

    @Implementation
    override fun flush() {
        super.flush()
        played = 0
    }
}
