/*
 * Loads a show's recordings page by page for an endless-scroll screen, for the show given by the
 * assisted id. Each page number emitted into currentPage reaches getShowDetails through the
 * collector started in init. That call appends the page's recordings to showDetailsState and
 * publishes the title. paginationLoadingState is set before each request and cleared on success or
 * failure, and hasMorePages reads the flag from the latest successful state.
 */
package ro.daltenix.app.ui.showdetails

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import ro.daltenix.app.services.ShowService
import ro.daltenix.app.ui.base.BaseViewModel
import ro.daltenix.app.ui.base.EndlessScrollViewModel
import ro.daltenix.app.ui.dashboard.RecordingViewModel
import ro.daltenix.app.utils.DataFlow
import ro.daltenix.app.utils.DataState
import ro.daltenix.app.utils.failure
import ro.daltenix.app.utils.getSuccessOrNull
import ro.daltenix.app.utils.orTrue
import ro.daltenix.app.utils.success

@HiltViewModel(assistedFactory = ShowDetailsViewModel.Factory::class)
class ShowDetailsViewModel @AssistedInject constructor(
    @Assisted private val id: Long,
    private val showService: ShowService,
) : BaseViewModel(), EndlessScrollViewModel {

    /**
     * Stays uninitialized until the first load either succeeds with the show's tag or fails.
     */
    val titleFlow = DataFlow.uninitialized<String?>()

    val showDetailsState = MutableStateFlow<DataState<ShowDetailsItemViewModel>>(DataState.Loading)
    /**
     * True only while a page request is in flight.
     */
    val paginationLoadingState = MutableStateFlow(false)
    /**
     * The replay slot of 1 lets tryEmit(1) succeed before any collector exists, so page 1 (the
     * server's first) loads from init and the current page stays readable.
     */
    private val currentPage = MutableSharedFlow<Int>(replay = 1).apply { tryEmit(1) }

    init {
        // A single collector handles page numbers one at a time and in order, so each page's
        // recordings are appended after the previous page's.
        currentPage
            .onEach { page ->
                getShowDetails(id, page)
            }
            .launchIn(this)
    }

    /**
     * While loading or after a failure there is no successful state, so the null flag goes through
     * orTrue.
     */
    override val hasMorePages: Boolean
        get() = showDetailsState.value.getSuccessOrNull()?.hasMorePages.orTrue()

    override suspend fun loadNextPage() {
        // With 1 in the replay cache this emits 2, and the init collector then fetches page 2.
        val newPage = currentPage.replayCache.first() + 1
        currentPage.emit(newPage)
    }

    private suspend fun getShowDetails(
        id: Long,
        page: Int,
    ) {
        runCatching {
            paginationLoadingState.emit(true)
            showService.getShowDetails(id = id, page = page)
        }
            .onSuccess { details ->
                titleFlow.success(details.tag)

                paginationLoadingState.emit(false)

                // Append the new page's recordings to the ones already loaded
                showDetailsState.update {
                    val loaded = it.getSuccessOrNull()

                    // For example, 20 loaded recordings plus 20 new ones give 40, with older pages
                    // first.
                    val recordings = loaded?.recordings.orEmpty() + details.recordings.map(::RecordingViewModel)
                    DataState.Success(
                        ShowDetailsItemViewModel(
                            hasMorePages = details.pagination.hasMorePages,
                            recordings = recordings,
                        )
                    )
                }
            }
            .onFailure { throwable ->
                paginationLoadingState.emit(false)
                // A failure replaces the state, dropping the recordings already loaded, and fails
                // the title too, so the screen's loading overlay ends.
                showDetailsState.emit(DataState.Failed(throwable))
                titleFlow.failure(throwable)
            }
    }

    /**
     * The id is supplied at creation and Hilt injects the service.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            id: Long,
        ): ShowDetailsViewModel
    }
}
