/*
 * Loads a podcast and its episodes page by page and keeps the merged result in one state. It also
 * tracks whether the user follows the podcast and starts playback. A page number emitted into
 * currentPage is collected in init, fetched, and appended to podcastDetailsState; loadNextPage and
 * reset only emit numbers. Follow changes show at once and reach the server after a short delay.
 */
package ro.daltenix.app.ui.podcastdetails

import dagger.hilt.android.lifecycle.HiltViewModel
import android.util.Log
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ro.daltenix.app.core_player.models.Audio
import ro.daltenix.app.core_player.player.DalteNixPlayerImpl
import ro.daltenix.app.services.PodcastService
import ro.daltenix.app.services.UserService
import ro.daltenix.app.ui.base.BaseViewModel
import ro.daltenix.app.ui.base.EndlessScrollViewModel
import ro.daltenix.app.ui.dashboard.EpisodeViewModel
import ro.daltenix.app.utils.DataFlow
import ro.daltenix.app.utils.DataState
import ro.daltenix.app.utils.getSuccess
import ro.daltenix.app.utils.getSuccessOrNull
import ro.daltenix.app.utils.isSuccess
import ro.daltenix.app.utils.isUninitializedOrLoading
import ro.daltenix.app.utils.orTrue
import ro.daltenix.app.utils.success

@HiltViewModel(assistedFactory = PodcastDetailsViewModel.Factory::class)
class PodcastDetailsViewModel @AssistedInject constructor(
    @Assisted private val id: Long,
    private val userService: UserService,
    private val podcastService: PodcastService,
    private val dalteNixPlayerImpl: DalteNixPlayerImpl
) : BaseViewModel(), EndlessScrollViewModel {
    /**
     * Holds the episode list built up across pages, or Failed after any fetch error.
     */
    val podcastDetailsState =
        MutableStateFlow<DataState<PodcastDetailsItemViewModel>>(DataState.Loading)

    /**
     * Set before each request and cleared on both success and failure.
     */
    val paginationLoadingState = MutableStateFlow(false)

    private var podcastFollowingJob: Job? = null
    val isPodcastFollowedFlow = DataFlow.uninitialized<Boolean>()
    /**
     * Taken from the first successful page; after that only follow changes it.
     */
    var podcastSubscriptionId: Long? = null
        private set

    /**
     * With replay 1, tryEmit(1) succeeds without subscribers, so replayCache always holds the
     * current page and page 1 (the server's first) loads first.
     */
    private val currentPage = MutableSharedFlow<Int>(replay = 1).apply {
        tryEmit(1)
    }

    init {
        currentPage.onEach {
            getPodcastDetails(id = id, page = it)
        }.launchIn(this)
    }

    private suspend fun getPodcastDetails(id: Long, page: Int) {
        runCatching {
            paginationLoadingState.emit(true)
            podcastService.getPodcastDetails(id = id, page = page)
        }.onFailure { throwable ->
            paginationLoadingState.emit(false)
            // Failure replaces the whole state, so loaded episodes are dropped and the next
            // successful page starts a new list.
            podcastDetailsState.emit(DataState.Failed(throwable))
        }.onSuccess { podcastDetails ->
            paginationLoadingState.emit(false)

            if (podcastSubscriptionId == null) {
                podcastSubscriptionId = podcastDetails.subscriptionId
            }

            // Only the first answer sets the flag, so later pages and reloads do not overwrite a
            // choice made through follow.
            if (isPodcastFollowedFlow.value.isUninitializedOrLoading()) {
                isPodcastFollowedFlow.success(podcastDetails.subscriptionId != null)
            }
            podcastDetailsState.update {
                // After reset the state is Uninitialized, so this is empty and page 1 starts
                // fresh; otherwise, for example, 20 loaded episodes plus 20 new ones give 40.
                val existingEpisodes = it.getSuccessOrNull()?.episodes.orEmpty()
                val mappedEpisodes = podcastDetails.episodes.map {
                    EpisodeViewModel(it)
                }
                DataState.Success(
                    PodcastDetailsItemViewModel(
                        hasMorePages = podcastDetails.pagination.hasMorePages,
                        episodes = existingEpisodes + mappedEpisodes,
                        podcastDetails = podcastDetails
                    )
                )
            }
        }
    }

    /**
     * Reports true while loading or after a failure, since there is no success value to read.
     */
    override val hasMorePages
        get() = podcastDetailsState.value.getSuccessOrNull()?.hasMorePages.orTrue()

    override suspend fun loadNextPage() {
        // After page 1 this requests page 2.
        currentPage.emit(currentPage.replayCache.first() + 1)
    }

    fun playAudio(audio: Audio) {
        // Until details load, the audio plays with its own subtitle instead of the podcast name.
        val newAudio = if (podcastDetailsState.value.isSuccess) {
            audio.copy(
                subtitle = podcastDetailsState.value.getSuccess().name
            )
        } else {
            audio
        }
        dalteNixPlayerImpl.playAudio(newAudio)
    }

    @AssistedFactory
    interface Factory {
        fun create(id: Long): PodcastDetailsViewModel
    }

    fun follow(id: Long, follow: Boolean) {
        isPodcastFollowedFlow.success(follow)
        podcastFollowingJob?.cancel()
        // With NonCancellable as context, the view model's scope ending does not cancel this job,
        // so a request already sent still finishes. Calling cancel() on the job itself still stops
        // it during the delay.
        podcastFollowingJob = launch(NonCancellable) {
            // Short wait so that quick repeated toggles only send the last one
            delay(500)
            runCatching {
                if (follow) {
                    podcastSubscriptionId = podcastService.follow(id)
                } else {
                    podcastService.unfollow(id)
                    podcastSubscriptionId = null
                }
            }.onFailure {
                // Errors are only logged; isPodcastFollowedFlow keeps the value set above even if
                // the request fails.
                Log.e("Follow", it.toString())
            }
        }
    }

    fun isUserAnonymous() = userService.isAnonymousUser()

    fun reset() {
        launch {
            podcastDetailsState.emit(DataState.Uninitialized)
            // A shared flow re-emits an equal value, so this reloads page 1 even when 1 is already
            // current. The follow flag and subscription id are kept.
            currentPage.emit(1)
        }
    }
}
