/*
 * Builds the podcasts screen's sections, each exposed as its own DataFlow: continue-watching,
 * followed, upcoming and recommended episodes, the podcast list, and whether the user is
 * anonymous. Three sections follow service state streams collected in this view model's scope
 * through launchIn, so they update whenever a service emits. The other three are one-off loads run
 * through execute when the view model is created. Each section receives either a widget view model
 * wrapping a title and its items, or null when there is nothing to show.
 */
package ro.daltenix.app.ui.podcasts

import dagger.hilt.android.lifecycle.HiltViewModel
import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ro.daltenix.app.R
import ro.daltenix.app.models.EpisodeWidget
import ro.daltenix.app.models.PodcastWidget
import ro.daltenix.app.services.EpisodeService
import ro.daltenix.app.services.PodcastService
import ro.daltenix.app.services.UserService
import ro.daltenix.app.services.UserState
import ro.daltenix.app.ui.base.BaseViewModel
import ro.daltenix.app.ui.dashboard.EpisodeWidgetViewModel
import ro.daltenix.app.ui.dashboard.PodcastWidgetViewModel
import ro.daltenix.app.utils.DataFlow
import ro.daltenix.app.utils.success

/**
 * Hilt injects the application context, which is used here only to resolve section titles from
 * string resources.
 */
@HiltViewModel
class PodcastViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val podcastService: PodcastService,
    private val episodeService: EpisodeService,
    private val userService: UserService
) : BaseViewModel() {
    val podcastsFlow: DataFlow<PodcastWidgetViewModel> = DataFlow.uninitialized()
    val followedPodcastsFlow: DataFlow<EpisodeWidgetViewModel> = DataFlow.uninitialized()
    val continueWatchingFlow: DataFlow<EpisodeWidgetViewModel> = DataFlow.uninitialized()
    val upcomingEpisodesFlow: DataFlow<EpisodeWidgetViewModel> = DataFlow.uninitialized()
    val recommendedEpisodesFlow: DataFlow<EpisodeWidgetViewModel> = DataFlow.uninitialized()
    val userAnonymousStateFlow: DataFlow<Boolean> = DataFlow.uninitialized()

    /**
     * Construction wires all six flows, so observers see them fill without calling anything else
     * on this class.
     */
    init {
        episodeService.watchedEpisodesState()
            .onEach { userWatchedEpisodes ->
                if (userWatchedEpisodes.isEmpty()) {
                    // An empty watched list still emits null, so an emptied history replaces any
                    // earlier widget rather than leaving it in place.
                    success(continueWatchingFlow, null)
                    return@onEach
                }
                val episodeWidget = EpisodeWidget(context.getString(R.string.generic_continue), userWatchedEpisodes)
                success(continueWatchingFlow, EpisodeWidgetViewModel(episodeWidget))
            }.launchIn(this)

        podcastService.followedPodcastsState().onEach { episodes ->
            if (episodes.isNullOrEmpty()) {
                success(followedPodcastsFlow, null)
                return@onEach
            }

            val episodeWidget = EpisodeWidget(context.getString(R.string.generic_follow_title), episodes)
            success(followedPodcastsFlow, EpisodeWidgetViewModel(episodeWidget))
        }.launchIn(this)

        // Inside each execute block, this is the lambda's receiver, and it is handed to success
        // where the collectors above pass a named flow.
        execute(upcomingEpisodesFlow) {
            val upcomingEpisodes = episodeService.getUpcomingEpisodes()

            if (upcomingEpisodes.isEmpty()) {
                success(this, null)
                return@execute
            }

            val episodeWidget = EpisodeWidget(context.getString(R.string.generic_upcomings), upcomingEpisodes)
            success(this, EpisodeWidgetViewModel(episodeWidget))
        }

        execute(recommendedEpisodesFlow) {
            val recommendedEpisodes = episodeService.getRecommendedEpisodes()

            if (recommendedEpisodes.isEmpty()) {
                success(this, null)
                return@execute
            }

            val episodeWidget = EpisodeWidget(context.getString(R.string.generic_recommended), recommendedEpisodes)
            success(this, EpisodeWidgetViewModel(episodeWidget))
        }

        // The podcast list is wrapped in a PodcastWidgetViewModel, unlike the episode sections,
        // and its title is a literal string rather than a resource.
        execute(podcastsFlow) {
            val podcasts = podcastService.getPodcasts()

            if (podcasts.isEmpty()) {
                success(this, null)
                return@execute
            }

            success(this, PodcastWidgetViewModel(PodcastWidget("Podcasturi", podcasts)))
        }

        userService.userState()
            .onEach {
                // This emits true only for UserState.Anonymous, and false for every other state.
                success(userAnonymousStateFlow, it is UserState.Anonymous)
            }.launchIn(this)
    }
}
