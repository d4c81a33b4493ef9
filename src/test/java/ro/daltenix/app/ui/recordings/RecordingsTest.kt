/*
 * Checks the recordings tab, show details, recording details and playback against the stub API,
 * plus one screen path behind a failing proxy. Show details are paged with loadNextPage until
 * hasMorePages is false, and a failed show load must fail its title as well. The playback test
 * builds its own audio player and DalteNix player through their generated factories rather than
 * taking the graph's. The last test fails the recording request until a flag is cleared. It checks
 * that share starts no chooser while the details are missing and does so after OK has reloaded
 * them.
 */
package ro.daltenix.app.ui.recordings

import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ro.daltenix.app.AppDriver
import ro.daltenix.app.StubServer
import ro.daltenix.app.StubServer.fail
import ro.daltenix.app.core_player.models.AudioType
import ro.daltenix.app.core_player.player.AudioPlayerImpl_Factory
import ro.daltenix.app.core_player.player.DalteNixPlayerImpl_Factory
import ro.daltenix.app.graph
import ro.daltenix.app.idleUntil
import ro.daltenix.app.settled
import ro.daltenix.app.ui.MainActivity
import ro.daltenix.app.ui.recordingdetails.RecordingDetailsViewModel_Factory
import ro.daltenix.app.ui.showdetails.ShowDetailsViewModel_Factory
import ro.daltenix.app.utils.DataState
import ro.daltenix.app.utils.getSuccessOrNull

@RunWith(RobolectricTestRunner::class)
class RecordingsTest {
    /**
     * Read so the StubServer object is set up before the services send requests.
     */
    private val server = StubServer.baseUrl
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Getters, so each use takes the graph's current service instances.
     */
    private val showService get() = graph.showService.get()
    private val recordingService get() = graph.recordingService.get()

    @Test
    fun theTabListsTheServersShowsAndContinueListening() {
        runBlocking {
            graph.userService.get().register("Ana Pop", "rec${System.nanoTime()}@example.com", "password1")
            // Saves progress of 60 on recording 202 for the newly registered user, so the continue
            // list has that recording.
            recordingService.updateAudioProgress(202, 60, AudioType.RECORDING)
        }
        val model = RecordingsViewModel_Factory.newInstance(context, showService, recordingService)
        val shows = settled(model.showsFlow).getSuccessOrNull()!!

        // Shows must arrive in the server's order, each with at least one recording.
        assertEquals(listOf("Matinalul DalteNix", "Seara de jazz", "Interviuri"), shows.map { it.title })
        assertTrue(shows.all { it.recordings.isNotEmpty() })
        // The continue list loads apart from the shows, so it is waited on before reading.
        idleUntil { model.continueWatchingFlow.value.getSuccessOrNull() != null }
        val continuing = model.continueWatchingFlow.value.getSuccessOrNull()!!.recordings
        assertEquals(listOf(202L), continuing.map { it.id })
        // Saved progress of 60 must show as a progress above zero.
        assertTrue(continuing.single().progress!! > 0f)
    }

    @Test
    fun showDetailsPagesToTheEndWithEveryRecordingOnce() {
        val model = ShowDetailsViewModel_Factory.newInstance(1, showService)
        var loaded = 0
        while (true) {
            idleUntil { (model.showDetailsState.value.getSuccessOrNull()?.recordings?.size ?: 0) > loaded }
            loaded = model.showDetailsState.value.getSuccessOrNull()!!.recordings.size
            if (!model.hasMorePages) break
            runBlocking { model.loadNextPage() }
        }

        val ids = model.showDetailsState.value.getSuccessOrNull()!!.recordings.map { it.id }
        // Show 1 holds recordings 201 to 214, 14 in all, in order and each once.
        assertEquals((201L..214L).toList(), ids)
        assertEquals("Matinalul DalteNix", model.titleFlow.value.getSuccessOrNull())
    }

    @Test
    fun showDetailsThatFailToLoadFailTheTitleToo() {
        // There is no show 999, so the details load fails.
        val model = ShowDetailsViewModel_Factory.newInstance(999, showService)
        idleUntil { model.showDetailsState.value is DataState.Failed }
        assertTrue(settled(model.titleFlow) is DataState.Failed)
    }

    @Test
    fun recordingDetailsPlayStartsThePlayer() {
        // Fresh players built with the test context, kept apart from the graph's shared ones.
        val audioPlayer = AudioPlayerImpl_Factory.newInstance(context)
        val player = DalteNixPlayerImpl_Factory.newInstance(context, audioPlayer)
        val model = RecordingDetailsViewModel_Factory.newInstance(recordingService, player)
        model.getRecordingDetails(201)
        val details = settled(model.recordingDetailsFlow).getSuccessOrNull()!!

        model.playAudio(details.audio!!)

        assertTrue(player.isInitialized())
        // The player counts as initialized at once; playing is waited for.
        idleUntil { audioPlayer.isPlaying }
    }

    @Test
    fun shareAfterAFailedLoadDoesNothingAndOkLoadsTheDetailsAgain() {
        val failing = AtomicBoolean(true)
        // The flag is read on every request, so clearing it lets later loads of /recordings/201
        // through the proxy.
        StubServer.behindProxy(answer = { failing.get() && it.requestURI.path == "/recordings/201" && it.fail() }) {
            graph.userService.get().setOnboardingShown()
            val intent = Intent(context, MainActivity::class.java).putExtra("deeplink", "dashboard/recordings/201")
            // The deeplink extra opens recording 201 at launch; its load fails and an error
            // appears.
            val app = AppDriver().start(MainActivity::class.java, intent)
            assertTrue(app.waitFor("Eroare"))
            // Share is the icon at index 1 among those labelled "Pictogramă".
            val share = { app.tap("Pictogramă", 1) }
            share()
            // outside holds the intents the app sent out; no chooser may be among them while the
            // details failed.
            assertTrue(app.outside.none { it.action == Intent.ACTION_CHOOSER })

            failing.set(false)
            // With the flag cleared, OK loads the details again, and this time they arrive.
            app.tap("OK")
            assertTrue(app.texts().toString(), app.waitFor("Ascultă"))
            share()
            assertTrue(app.outside.any { it.action == Intent.ACTION_CHOOSER })
        }
    }
}
