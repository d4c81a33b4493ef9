/*
 * Keeps a shared, reloadable list of episodes from followed podcasts and passes the other podcast
 * calls straight to PodcastApi. The list is built by reactive on GlobalScope, with the fetch
 * wrapped in generalErrorInterceptor. follow and unfollow reload it after their API call returns.
 * The init collector empties it when the user becomes anonymous and reloads it for any other user
 * state.
 */
package ro.daltenix.app.services

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import ro.daltenix.app.api.endpoints.PodcastApi
import ro.daltenix.app.models.Episode
import ro.daltenix.app.models.Podcast
import ro.daltenix.app.models.PodcastDetails
import ro.daltenix.app.utils.ReactiveValueFlow
import ro.daltenix.app.utils.reactive
import unnamed.withInterceptor
import kotlinx.coroutines.flow.Flow

@Singleton
class PodcastService @Inject constructor(
    private val podcastApi: PodcastApi,
    private val userService: UserService
) {
    private val followedPodcastsFlow: ReactiveValueFlow<List<Episode>> = reactive(GlobalScope) {
        withInterceptor(generalErrorInterceptor) {
            podcastApi.getFollowedPodcastsEpisodes()
        }
    }

    private fun reloadFollowedPodcasts() {
        followedPodcastsFlow.reload()
    }

    /**
     * Returned as a plain Flow so callers can observe the list but cannot reload or update it.
     */
    fun followedPodcastsState(): Flow<List<Episode>?> {
        return followedPodcastsFlow
    }

    suspend fun getPodcasts(): List<Podcast> = podcastApi.getPodcasts()

    suspend fun getPodcastDetails(id: Long, page: Int): PodcastDetails {
        return podcastApi.getPodcastDetails(id, page)
    }

    suspend fun follow(podcastId: Long): Long {
        // The reload runs only after follow returns, so an API exception skips it.
        return podcastApi.follow(podcastId).also {
            reloadFollowedPodcasts()
        }
    }

    suspend fun unfollow(subscriptionId: Long) {
        podcastApi.unfollow(subscriptionId).also {
            reloadFollowedPodcasts()
        }
    }

    /**
     * This collector runs on GlobalScope, and nothing in this class cancels it.
     */
    init {
        GlobalScope.launch {
            userService.userState().collect { state ->
                when (state) {
                    is UserState.Anonymous -> {
                        // Anonymous users get an empty list set directly instead of a network
                        // fetch.
                        followedPodcastsFlow.update(emptyList())
                    }

                    else -> {
                        followedPodcastsFlow.reload()
                    }
                }
            }
        }
    }

}
