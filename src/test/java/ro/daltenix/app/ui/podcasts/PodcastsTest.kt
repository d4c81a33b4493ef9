/*
 * Checks the podcasts tab and the podcast and episode details view models, built through generated
 * factories with the graph's services, against the stub API. Tests that need a user register a
 * fresh address, then follow podcasts or save progress through the services before making the view
 * model, so its flows load that state. Each check first runs idleUntil on the condition it then
 * asserts. The paging test calls loadNextPage until hasMorePages is false.
 */
package ro.daltenix.app.ui.podcasts

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ro.daltenix.app.StubServer
import ro.daltenix.app.core_player.models.AudioType
import ro.daltenix.app.graph
import ro.daltenix.app.idleUntil
import ro.daltenix.app.ui.episodedetails.EpisodeDetailsViewModel_Factory
import ro.daltenix.app.ui.podcastdetails.PodcastDetailsViewModel_Factory
import ro.daltenix.app.utils.DataState
import ro.daltenix.app.utils.getSuccessOrNull

@RunWith(RobolectricTestRunner::class)
class PodcastsTest {
    /**
     * Read so the StubServer object is set up before the services send requests.
     */
    private val server = StubServer.baseUrl
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val userService = graph.userService.get()
    private val podcastService = graph.podcastService.get()
    private val episodeService = graph.episodeService.get()
    private val audioPlayer = graph.audioPlayer.get()
    private val player = graph.dalteNixPlayer.get()

    /**
     * Registers a fresh address, so the user starts with no follows and no progress.
     */
    private fun signIn() = runBlocking {
        userService.register("Ana Pop", "pod${System.nanoTime()}@example.com", "password1")
    }

    private fun podcastDetails(id: Long) =
        PodcastDetailsViewModel_Factory.newInstance(id, userService, podcastService, player)

    @Test
    fun podcastsTabShowsListensFollowsAndAllPodcasts() {
        signIn()
        val podcasts = runBlocking { podcastService.getPodcasts() }
        // The listened episode comes from the second podcast while the first is followed, so the
        // two rows draw on different podcasts.
        val listened = runBlocking { podcastService.getPodcastDetails(podcasts[1].id, 1) }.episodes.first()
        runBlocking {
            podcastService.follow(podcasts.first().id)
            episodeService.updateAudioProgress(listened.id, 60, AudioType.EPISODE)
        }

        val model = PodcastViewModel_Factory.newInstance(context, podcastService, episodeService, userService)
        val flows = listOf(model.podcastsFlow, model.followedPodcastsFlow, model.continueWatchingFlow,
            model.upcomingEpisodesFlow, model.recommendedEpisodesFlow)
        // A Success can hold null, so the followed and continue lists are also checked for a value
        // before they are read.
        idleUntil {
            flows.all { it.value is DataState.Success } &&
                model.followedPodcastsFlow.value.getSuccessOrNull() != null &&
                model.continueWatchingFlow.value.getSuccessOrNull() != null
        }

        assertEquals(false, model.userAnonymousStateFlow.value.getSuccessOrNull())
        assertEquals(listOf(listened.id), model.continueWatchingFlow.value.getSuccessOrNull()!!.episodes.map { it.id })
        // Each followed episode carries its podcast's name as description, so all must name the
        // followed podcast.
        assertTrue(model.followedPodcastsFlow.value.getSuccessOrNull()!!.episodes.all { it.description == podcasts.first().name })
        assertEquals(podcasts.map { it.id }, model.podcastsFlow.value.getSuccessOrNull()!!.podcasts.map { it.id })
    }

    @Test
    fun pagingLoadsEveryEpisodeOnce() {
        val model = podcastDetails(1)
        var loaded = 0
        var firstPage = 0
        while (true) {
            // Waits for the list to grow past the last count, so each round sees a newly added
            // page.
            idleUntil { (model.podcastDetailsState.value.getSuccessOrNull()?.episodes?.size ?: 0) > loaded }
            loaded = model.podcastDetailsState.value.getSuccessOrNull()!!.episodes.size
            // firstPage keeps the size of the first page, for comparison after reset.
            if (firstPage == 0) firstPage = loaded
            if (!model.hasMorePages) break
            runBlocking { model.loadNextPage() }
        }
        val ids = model.podcastDetailsState.value.getSuccessOrNull()!!.episodes.map { it.id }
        // Podcast 1 has 23 episodes on the stub server, and no id may appear twice.
        assertEquals(23, ids.size)
        assertEquals(ids.toSet().size, ids.size)

        // OK on the error dialog resets the list: it loads again from the first page.
        model.reset()
        idleUntil { model.podcastDetailsState.value.getSuccessOrNull() != null }
        // For example, a first page of 10 episodes means the reset list must equal the first 10
        // ids loaded before.
        assertEquals(ids.take(firstPage), model.podcastDetailsState.value.getSuccessOrNull()!!.episodes.map { it.id })
    }

    @Test
    fun followThenUnfollow() {
        signIn()
        val model = podcastDetails(2)
        // The fresh user does not follow podcast 2 yet.
        idleUntil { model.isPodcastFollowedFlow.value.getSuccessOrNull() == false }

        // Following passes the podcast id with true; unfollowing passes the subscription id with
        // false.
        model.follow(2, true)
        idleUntil { model.podcastSubscriptionId != null }
        // The view model's subscription id must match the one the server reports for podcast 2.
        assertEquals(model.podcastSubscriptionId, runBlocking { podcastService.getPodcastDetails(2, 1) }.subscriptionId)

        model.follow(model.podcastSubscriptionId!!, false)
        idleUntil { model.podcastSubscriptionId == null }
        assertEquals(null, runBlocking { podcastService.getPodcastDetails(2, 1) }.subscriptionId)
        assertEquals(false, model.isPodcastFollowedFlow.value.getSuccessOrNull())
    }

    @Test
    fun episodePlayStartsAtTheSavedPosition() {
        signIn()
        // Saved progress of 600 for episode 101 before the view model loads it.
        runBlocking { episodeService.updateAudioProgress(101, 600, AudioType.EPISODE) }
        val model = EpisodeDetailsViewModel_Factory.newInstance(episodeService, player)
        model.getEpisodeDetails(101)
        idleUntil { model.episodeDetailsFlow.value is DataState.Success }
        val details = model.episodeDetailsFlow.value.getSuccessOrNull()!!
        // An episode with saved progress still counts as not listened.
        assertFalse(details.hasBeenListened)

        model.playAudio(details.audio!!)

        // The player starts at 600_000, a thousand times the saved 600.
        assertEquals(600_000L, audioPlayer.currentPosition)
        assertTrue(player.isInitialized())
    }
}
