package ro.daltenix.app.services

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ro.daltenix.app.StubServer
import ro.daltenix.app.api.ApiModule_ApiClientFactory
import ro.daltenix.app.api.ApiModule_OkHttpClientFactory
import ro.daltenix.app.api.DalteNixApiClient_Factory
import ro.daltenix.app.api.endpoints.AuthApi_Factory
import ro.daltenix.app.api.endpoints.EpisodeApi_Factory
import ro.daltenix.app.api.endpoints.NotificationsApi_Factory
import ro.daltenix.app.api.endpoints.PodcastApi_Factory
import ro.daltenix.app.api.endpoints.RecordingApi_Factory
import ro.daltenix.app.api.endpoints.RegisterApi_Factory
import ro.daltenix.app.api.endpoints.ShowApi_Factory
import ro.daltenix.app.api.endpoints.UserApi_Factory
import ro.daltenix.app.core_player.models.AudioType
import ro.daltenix.app.storage.AppStorage

@RunWith(RobolectricTestRunner::class)
class ContentServicesTest {
    private val server = StubServer.baseUrl
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val storage = AppStorage(context)
    private val tokens = UserTokenProvider_Factory.newInstance(storage)
    private val httpClient = ApiModule_OkHttpClientFactory.okHttpClient(context)
    private val apiClient = DalteNixApiClient_Factory.newInstance(httpClient, tokens)
    private val userService = UserService_Factory.newInstance(
        tokens, storage,
        AuthApi_Factory.newInstance(apiClient),
        RegisterApi_Factory.newInstance(apiClient),
        UserApi_Factory.newInstance(apiClient),
    )
    private val podcastService = PodcastService_Factory.newInstance(PodcastApi_Factory.newInstance(apiClient), userService)
    private val episodeApi = EpisodeApi_Factory.newInstance(apiClient)

    private fun signIn() = runBlocking {
        userService.register("Ana Pop", "user${System.nanoTime()}@example.com", "password1")
    }

    @Test
    fun aPagedPodcastGivesItsSecondPage() = runBlocking {
        val podcast = podcastService.getPodcasts().first()
        val first = podcastService.getPodcastDetails(podcast.id, 1)
        val second = podcastService.getPodcastDetails(podcast.id, 2)

        assertTrue(first.pagination.hasMorePages)
        assertEquals(2, second.pagination.currentPage)
        assertTrue(second.episodes.isNotEmpty())
        assertTrue(second.episodes.none { episode -> first.episodes.any { it.id == episode.id } })
    }

    @Test
    fun followThenUnfollow() = runBlocking<Unit> {
        signIn()
        val podcast = podcastService.getPodcasts().first()

        val subscriptionId = podcastService.follow(podcast.id)
        assertEquals(subscriptionId, podcastService.getPodcastDetails(podcast.id, 1).subscriptionId)
        withTimeout(10_000) { podcastService.followedPodcastsState().first { it.orEmpty().any { e -> e.description == podcast.name } } }

        podcastService.unfollow(subscriptionId)
        assertNull(podcastService.getPodcastDetails(podcast.id, 1).subscriptionId)
        withTimeout(10_000) { podcastService.followedPodcastsState().first { it.orEmpty().isEmpty() } }
    }

    @Test
    fun aSavedListenShowsInContinueListening() = runBlocking {
        signIn()
        val episodeService = EpisodeService_Factory.newInstance(episodeApi, userService)
        val recordingService = RecordingService_Factory.newInstance(RecordingApi_Factory.newInstance(apiClient), episodeApi, userService)
        val episode = podcastService.getPodcastDetails(podcastService.getPodcasts().first().id, 1).episodes.first()
        val recording = ShowApi_Factory.newInstance(apiClient).getShows().first().recordings.first()

        episodeService.updateAudioProgress(episode.id, 120, AudioType.EPISODE)
        recordingService.updateAudioProgress(recording.id, 60, AudioType.RECORDING)

        val watched = withTimeout(10_000) { episodeService.watchedEpisodesState().first { it.isNotEmpty() } }
        assertEquals(listOf(episode.id to 120L), watched.map { it.id to it.progress })
        val watchedRecording = withTimeout(10_000) { recordingService.watchedRecordingsState().first { it.isNotEmpty() } }.single()
        assertEquals(recording.id to 60L, watchedRecording.id to watchedRecording.progress)
        val details = recordingService.getRecordingDetails(recording.id)
        assertEquals(60L, details.progress)
        assertNotNull(details.audioUrl)
    }

    @Test
    fun channelsSubscribeAndUnsubscribe() = runBlocking {
        FirebaseApp.initializeApp(context)
        val notificationsService = NotificationsService_Factory.newInstance(
            NotificationsApi_Factory.newInstance(ApiModule_ApiClientFactory.apiClient(httpClient, tokens)),
            DeviceInfoService_Factory.newInstance(storage),
        )
        val channel = notificationsService.getNotificationChannels().first()
        assertFalse(channel.subscribed)

        val subscribed = notificationsService.toggleOn(channel.id)
        assertTrue(subscribed.subscribed)
        assertTrue(notificationsService.getNotificationChannels().single { it.id == channel.id }.subscribed)

        notificationsService.toggleOff(subscribed.linkId!!)
        assertFalse(notificationsService.getNotificationChannels().single { it.id == channel.id }.subscribed)
    }
}
