/*
 * Keeps a shared reactive list of watched recordings and passes detail and progress requests to
 * the APIs. The list is built with GlobalScope.reactive from recordingApi.getWatchedRecordings. An
 * init coroutine follows the user state: an anonymous user gets an empty list, and any other state
 * calls reload. A successful progress update also calls reload, so the watched list is refetched
 * after progress changes.
 */
package ro.daltenix.app.services

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import ro.daltenix.app.api.endpoints.EpisodeApi
import ro.daltenix.app.api.endpoints.RecordingApi
import ro.daltenix.app.core_player.models.AudioType
import ro.daltenix.app.models.Recording
import ro.daltenix.app.models.RecordingDetails
import ro.daltenix.app.utils.ReactiveValueFlow
import ro.daltenix.app.utils.reactive
import unnamed.LOG

@Singleton
class RecordingService @Inject constructor(
    private val recordingApi: RecordingApi,
    private val episodeApi: EpisodeApi,
    private val userService: UserService
) {


    private val watchedRecordingsFlow: ReactiveValueFlow<List<Recording>> =
        GlobalScope.reactive {
            // Any Throwable from the fetch is logged and turned into an empty list, so collectors
            // get a value instead of an error.
            try {
                recordingApi.getWatchedRecordings()
            } catch (e: Throwable) {
                LOG.error("Watched recordings failed $e")
                emptyList()
            }
        }

    init {
        GlobalScope.launch {
            userService.userState().collect { user ->
                // Anonymous users have no watched recordings; anyone else gets a fresh load
                if (user is UserState.Anonymous) {
                    watchedRecordingsFlow.update(emptyList())
                } else {
                    watchedRecordingsFlow.reload()
                }
            }
        }
    }

    fun watchedRecordingsState(): Flow<List<Recording>> {
        return watchedRecordingsFlow
    }

    private fun reloadWatchedRecordings() {
        watchedRecordingsFlow.reload()
    }

    /**
     * Unlike the watched list, errors from this call reach the caller.
     */
    suspend fun getRecordingDetails(id: Long): RecordingDetails {
        return recordingApi.getRecordingDetails(id)
    }

    suspend fun updateAudioProgress(audioId: Long, progress: Long, audioType: AudioType) {
        // runCatching stops a failed update from throwing to the caller. The list is reloaded only
        // on success.
        runCatching {
            episodeApi.updateAudioProgress(audioId, progress, audioType)
        }
            .onSuccess {
                reloadWatchedRecordings()
            }
            .onFailure {
                LOG.error("Updating recording progress failed $it")
            }
    }
}
