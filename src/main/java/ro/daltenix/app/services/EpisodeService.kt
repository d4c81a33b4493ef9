/*
 * Serves episode data from the episode API and keeps a shared, reloadable list of watched
 * episodes. That list lives in a reactive flow that is refilled whenever the user state changes
 * and after each successful progress update. Other lookups go straight to the API.
 */
package ro.daltenix.app.services

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

import ro.daltenix.app.api.endpoints.EpisodeApi
import ro.daltenix.app.core_player.models.AudioType
import ro.daltenix.app.models.Episode
import ro.daltenix.app.models.EpisodeDetails
import ro.daltenix.app.utils.ReactiveValueFlow
import ro.daltenix.app.utils.reactive

import unnamed.LOG
import unnamed.withInterceptor

@Singleton
class EpisodeService @Inject constructor(
    private val episodeApi: EpisodeApi,
    private val userService: UserService
) {

    /**
     * A failed load is logged and turns into an empty list, so collectors receive a list instead
     * of an error.
     */
    private val watchedEpisodesFlow: ReactiveValueFlow<List<Episode>> =
        reactive(GlobalScope) {
            withInterceptor(generalErrorInterceptor) {
                runCatching { episodeApi.getWatchedEpisodes() }
                    .onFailure { error -> LOG.error("Watched episodes failed $error") }
                    .getOrElse { emptyList() }
            }
        }

    init {
        GlobalScope.launch {
            delay(500)
            // Anonymous users have no watched episodes; any other state refreshes the list
            userService.userState().collect { userState ->
                when (userState) {
                    is UserState.Anonymous -> watchedEpisodesFlow.update(emptyList())
                    else -> watchedEpisodesFlow.reload()
                }
            }
        }
    }

    /**
     * Typed as a plain Flow so that callers can observe the list but cannot update or reload it.
     */
    fun watchedEpisodesState(): Flow<List<Episode>> {
        return watchedEpisodesFlow
    }

    private fun reloadWatchedEpisodes() {
        watchedEpisodesFlow.reload()
    }

    /**
     * Unlike the watched list, errors from this direct API call reach the caller, as in the two
     * lookups below.
     */
    suspend fun getEpisodeDetails(id: Long): EpisodeDetails {
        return episodeApi.getEpisodeDetails(id)
    }

    /**
     * Failures are logged, not thrown. Only a successful update reloads the watched list, so that
     * the list reflects the new progress.
     */
    suspend fun updateAudioProgress(audioId: Long, progress: Long, audioType: AudioType) {
        runCatching {
            episodeApi.updateAudioProgress(audioId, progress, audioType)
        }.onSuccess {
            reloadWatchedEpisodes()
        }.onFailure { LOG.error("Updating recording progress failed $it") }
    }

    suspend fun getUpcomingEpisodes(): List<Episode> {
        return episodeApi.getUpcomingEpisodes()
    }

    suspend fun getRecommendedEpisodes(): List<Episode> {
        return episodeApi.getRecommendedEpisodes()
    }

}
