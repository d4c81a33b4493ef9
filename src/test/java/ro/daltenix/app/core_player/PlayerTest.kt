/*
 * Drives the player stack from the app graph against the stub API and watches it by polling with
 * idleUntil. One test signs up a user, plays an episode through its details view model, pauses it
 * from the media controller and waits for the saved progress. Other tests check the player's error
 * callback, the browse tree a media browser sees, an empty live list when the proxied live
 * endpoint fails, and playback started from a media id. baseUrl is read first, so the server runs
 * and the app points at it before any graph object is fetched.
 */
package ro.daltenix.app.core_player

import android.content.ComponentName
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.test.core.app.ApplicationProvider
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ro.daltenix.app.DalteNixApplication
import ro.daltenix.app.StubServer
import ro.daltenix.app.StubServer.fail
import ro.daltenix.app.core_player.extensions.playPause
import ro.daltenix.app.core_player.service.PlayerMediaBrowserService
import ro.daltenix.app.graph
import ro.daltenix.app.idleUntil
import ro.daltenix.app.ui.DalteNixViewModel
import ro.daltenix.app.ui.episodedetails.EpisodeDetailsViewModel
import ro.daltenix.app.utils.isSuccess
import ro.daltenix.app.utils.success

@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    private val server = StubServer.baseUrl
    private val app = ApplicationProvider.getApplicationContext<DalteNixApplication>()
    private val connection = graph.playbackConnection.get()
    /**
     * A getter, so each poll reads the connection's latest playback state.
     */
    private val state get() = connection.playbackState.value.state

    @Test
    fun episodePlaysFromItsDetailsAndPausingStopsItAndSavesTheProgress() {
        // nanoTime makes the address unique, so registering does not clash with users the shared
        // stub server kept from earlier tests in the JVM.
        val email = "player${System.nanoTime()}@example.com"
        runBlocking {
            graph.userService.get().register("Ana Pop", email, "password1")
            // lastCode reads the stub's mail file, so it must run after register has returned.
            graph.userService.get().validateCode(StubServer.lastCode(email))
        }
        // The view models as hiltViewModel() gets them; DalteNixViewModel saves the progress.
        val viewModels = ((graph.activityComponent() as HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint)
            .viewModelComponentBuilder.build() as HiltViewModelFactory.ViewModelFactoriesEntryPoint).hiltViewModelMap
        // The instance is not kept. It only has to exist before playback starts, because the final
        // wait depends on it.
        viewModels.getValue(DalteNixViewModel::class.java).get()
        val details = viewModels.getValue(EpisodeDetailsViewModel::class.java).get() as EpisodeDetailsViewModel
        // Episode 101 is the one the final wait later looks for in the watched list.
        details.getEpisodeDetails(101)
        idleUntil { details.episodeDetailsFlow.value.isSuccess }
        details.playAudio(details.episodeDetailsFlow.value.success.audio!!)
        // Requiring the position past 1500, and not just the playing state, shows the audio is
        // actually advancing.
        idleUntil { state == PlaybackStateCompat.STATE_PLAYING && connection.playbackProgress.value.position > 1500 }
        assertEquals("Cafeaua de luni", connection.nowPlaying.value.getString(MediaMetadataCompat.METADATA_KEY_ALBUM))

        // What the mini player's play/pause button does.
        connection.mediaController!!.playPause()
        var steps = 0
        // && makes ++steps count only polls that already see STATE_PAUSED, so about 20 steps of 10
        // ms looper time pass after the pause before the position is read.
        idleUntil { state == PlaybackStateCompat.STATE_PAUSED && ++steps > 20 }
        val pausedAt = graph.audioPlayer.get().currentPosition
        // This carries the same counter on to 120, so about 100 more steps of 10 ms pass with the
        // player left paused.
        idleUntil { ++steps > 120 }
        assertEquals(PlaybackStateCompat.STATE_PAUSED, state)
        // An unchanged position shows the player did not advance while paused.
        assertEquals(pausedAt, graph.audioPlayer.get().currentPosition)

        val seconds = connection.playbackProgress.value.currentDurationElapsed
        // Each poll takes a fresh snapshot with first(). It succeeds once entry 101 stores exactly
        // the elapsed value read at the pause.
        idleUntil {
            runBlocking { graph.episodeService.get().watchedEpisodesState().first() }
                .any { it.id == 101L && it.progress == seconds }
        }
    }

    @Test
    fun aSourceThatFailsToLoadReachesTheErrorCallback() {
        val player = graph.audioPlayer.get()
        var error: Throwable? = null
        player.onError { _, e -> error = e }
        player.setSource("${server}media/none.wav")
        player.prepare()
        // The test has no assert of its own: idleUntil fails it if onError never receives a
        // throwable within 20 seconds.
        idleUntil { error != null }
    }

    /** What a car's media browser sees under [parentId]. */
    private fun children(parentId: String): List<String> {
        val browser = MediaBrowserCompat(
            app, ComponentName(app, PlayerMediaBrowserService::class.java), MediaBrowserCompat.ConnectionCallback(), null
        )
        // Connecting is asynchronous, and the binder comes from the one TestDalteNixApplication
        // registers.
        browser.connect()
        idleUntil { browser.isConnected }
        var loaded: List<String>? = null
        browser.subscribe(parentId, object : MediaBrowserCompat.SubscriptionCallback() {
            override fun onChildrenLoaded(parentId: String, children: List<MediaBrowserCompat.MediaItem>) {
                // Each child becomes "mediaId title", for example "episode/101 Cafeaua de luni".
                loaded = children.map { "${it.mediaId} ${it.description.title}" }
            }
        })
        idleUntil { loaded != null }
        return loaded!!
    }

    @Test
    fun browseTreeListsTheServersPodcastsAndAPodcastsEpisodes() {
        // The three root children must come in exactly this order.
        assertEquals(listOf("live Live", "podcasts Podcasts", "shows Shows"), children("root"))
        assertEquals("podcastDetails/1 Dimineți cu Ana", children("podcasts").first())
        assertTrue(children("podcastDetails/1").contains("episode/101 Cafeaua de luni"))
    }

    @Test
    fun liveAnswersWithNoItemsWhenTheRadioFailsToLoad() {
        // && calls fail(), which answers 500, only for /livetext. Every other request still
        // reaches the stub server.
        StubServer.behindProxy(answer = { it.requestURI.path == "/livetext" && it.fail() }) {
            assertEquals(emptyList<String>(), children("live"))
        }
    }

    @Test
    fun playFromMediaIdPlaysThatRecording() {
        // transportControls is used only once the connection reports it is connected.
        idleUntil { connection.isConnected.value }
        // The call passes through RelayTransportControls to the session's callback, which runs as
        // idleUntil steps the looper.
        connection.transportControls!!.playFromMediaId("recording/201", null)
        idleUntil { state == PlaybackStateCompat.STATE_PLAYING }
        val playing = connection.nowPlaying.value
        assertEquals("201", playing.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID))
        assertEquals("record", playing.getString(MediaMetadataCompat.METADATA_KEY_GENRE))
        // The recording's own duration (seconds), as the browse tree lists it.
        assertEquals(1_740_000L, playing.getLong(MediaMetadataCompat.METADATA_KEY_DURATION))
    }
}
