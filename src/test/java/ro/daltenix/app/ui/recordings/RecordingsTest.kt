package ro.daltenix.app.ui.recordings

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ro.daltenix.app.StubServer
import ro.daltenix.app.core_player.models.AudioType
import ro.daltenix.app.core_player.player.AudioPlayerImpl_Factory
import ro.daltenix.app.core_player.player.DalteNixPlayerImpl_Factory
import ro.daltenix.app.graph
import ro.daltenix.app.ui.recordingdetails.RecordingDetailsViewModel_Factory
import ro.daltenix.app.ui.showdetails.ShowDetailsViewModel_Factory
import ro.daltenix.app.utils.getSuccessOrNull

@RunWith(RobolectricTestRunner::class)
class RecordingsTest {
    private val server = StubServer.baseUrl
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val showService = graph.showService.get()
    private val recordingService = graph.recordingService.get()

    // Runs the main looper (view model coroutines) while the API answers on other threads.
    private fun <T> until(value: () -> T?): T {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            value()?.let { return it }
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    @Test
    fun theTabListsTheServersShowsAndContinueListening() {
        runBlocking {
            graph.userService.get().register("Ana Pop", "rec${System.nanoTime()}@example.com", "password1")
            recordingService.updateAudioProgress(202, 60, AudioType.RECORDING)
        }
        val model = RecordingsViewModel_Factory.newInstance(context, showService, recordingService)
        val shows = until { model.showsFlow.value.getSuccessOrNull() }

        assertEquals(listOf("Matinalul DalteNix", "Seara de jazz", "Interviuri"), shows.map { it.title })
        assertTrue(shows.all { it.recordings.isNotEmpty() })
        val continuing = until { model.continueWatchingFlow.value.getSuccessOrNull()?.recordings }
        assertEquals(listOf(202L), continuing.map { it.id })
        assertTrue(continuing.single().progress!! > 0f)
    }

    @Test
    fun showDetailsPagesToTheEndWithEveryRecordingOnce() {
        val model = ShowDetailsViewModel_Factory.newInstance(1, showService)
        var loaded = 0
        while (true) {
            loaded = until { model.showDetailsState.value.getSuccessOrNull()?.recordings?.size?.takeIf { it > loaded } }
            if (!model.hasMorePages) break
            runBlocking { model.loadNextPage() }
        }

        val ids = model.showDetailsState.value.getSuccessOrNull()!!.recordings.map { it.id }
        assertEquals((201L..214L).toList(), ids)
        assertEquals("Matinalul DalteNix", model.titleFlow.value.getSuccessOrNull())
    }

    @Test
    fun recordingDetailsPlayStartsThePlayer() {
        val audioPlayer = AudioPlayerImpl_Factory.newInstance(context)
        val player = DalteNixPlayerImpl_Factory.newInstance(context, audioPlayer)
        val model = RecordingDetailsViewModel_Factory.newInstance(recordingService, player)
        model.getRecordingDetails(201)
        val details = until { model.recordingDetailsFlow.value.getSuccessOrNull() }

        model.playAudio(details.audio!!)

        assertTrue(player.isInitialized())
        until { audioPlayer.isPlaying.takeIf { it } }
    }
}
