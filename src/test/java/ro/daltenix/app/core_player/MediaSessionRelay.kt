/*
 * Two registries in the session shadow's companion tie the shadows together. Sessions join one
 * when a callback is set, and controllers join the other when they are constructed. Metadata set
 * on a session is pushed to each controller holding the identical token. A newly built controller
 * first gets its session's current metadata. Each transport control call reads the controller that
 * owns it, finds the session by that token and posts the matching callback method on the session's
 * handler. That method runs only when the handler's looper is idled.
 */
package ro.daltenix.app.core_player

import android.content.Context
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSession
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import java.util.Collections
import java.util.WeakHashMap
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowMediaController
import org.robolectric.shadows.ShadowMediaSession
import org.robolectric.util.ReflectionHelpers

/**
 * Test stand-in for the system's media session service, which Robolectric lacks (its
 * MediaController answers only what a test sets on it): the metadata a MediaSession publishes
 * reaches the controllers of its token, and their transport controls reach the session's callback.
 */
@Implements(MediaSession::class)
class RelayMediaSession : ShadowMediaSession() {
    @RealObject
    private lateinit var session: MediaSession
    /**
     * Null until setCallback runs; a command posted while it is still null does nothing.
     */
    private var callback: MediaSession.Callback? = null
    private var handler: Handler? = null
    private var metadata: MediaMetadata? = null

    @Implementation
    protected fun setCallback(callback: MediaSession.Callback?, handler: Handler?) {
        this.callback = callback
        // With no handler given, commands go to the calling thread's looper, or to the main looper
        // when that thread has none.
        this.handler = handler ?: Handler(Looper.myLooper() ?: Looper.getMainLooper())
        // A session can be found by controllers and transport controls only after this call.
        // Metadata set before it still reaches controllers that already exist.
        sessions += this
    }

    @Implementation
    protected fun setMetadata(metadata: MediaMetadata?) {
        this.metadata = metadata
        // Only controllers that are already registered are updated here. Controllers built later
        // read the stored metadata in register.
        controllers.filter { it.token === session.sessionToken }.forEach { it.publish(metadata) }
    }

    companion object {
        /**
         * Both sets hold their members weakly, so shadows whose objects the tests drop can be
         * collected.
         */
        private val sessions: MutableSet<RelayMediaSession> = Collections.newSetFromMap(WeakHashMap())
        private val controllers: MutableSet<RelayMediaController> = Collections.newSetFromMap(WeakHashMap())

        // By identity: under Robolectric the tokens of all sessions compare equal.
        private fun of(token: MediaSession.Token?) = sessions.firstOrNull { it.session.sessionToken === token }

        internal fun register(controller: RelayMediaController) {
            controllers += controller
            // If no session matches the token yet, the controller is given null metadata.
            controller.publish(of(controller.token)?.metadata)
        }

        internal fun send(token: MediaSession.Token, command: MediaSession.Callback.() -> Unit) {
            // A command to a token with no registered session is dropped.
            val session = of(token) ?: return
            session.handler?.post { session.callback?.command() }
        }
    }
}

@Implements(MediaController::class)
class RelayMediaController : ShadowMediaController() {
    @RealObject
    private lateinit var controller: MediaController
    val token: MediaSession.Token get() = controller.sessionToken

    @Implementation
    override fun __constructor__(context: Context, token: MediaSession.Token) {
        super.__constructor__(context, token)
        RelayMediaSession.register(this)
    }

    /**
     * setMetadata stores the value for getMetadata, and executeOnMetadataChanged notifies the
     * callbacks registered on the controller.
     */
    fun publish(metadata: MediaMetadata?) {
        setMetadata(metadata)
        executeOnMetadataChanged(metadata)
    }
}

@Implements(MediaController.TransportControls::class)
class RelayTransportControls {
    @RealObject
    private lateinit var controls: MediaController.TransportControls

    /**
     * TransportControls is an inner class of MediaController, and "this$0" is the field that holds
     * its enclosing controller, whose token picks the session.
     */
    private fun send(command: MediaSession.Callback.() -> Unit) =
        RelayMediaSession.send(ReflectionHelpers.getField<MediaController>(controls, "this$0").sessionToken, command)

    @Implementation protected fun play() = send { onPlay() }
    @Implementation protected fun pause() = send { onPause() }
    @Implementation protected fun stop() = send { onStop() }
    @Implementation protected fun seekTo(pos: Long) = send { onSeekTo(pos) }
    @Implementation protected fun fastForward() = send { onFastForward() }
    @Implementation protected fun rewind() = send { onRewind() }
    @Implementation protected fun playFromMediaId(mediaId: String, extras: Bundle?) = send { onPlayFromMediaId(mediaId, extras) }
    /**
     * The callback always gets a Bundle, which is empty when the caller passed none.
     */
    @Implementation protected fun sendCustomAction(action: String, args: Bundle?) = send { onCustomAction(action, args ?: Bundle()) }
}
