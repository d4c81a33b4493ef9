/*
 * Builds the podcasts tab from six DataState flows exposed by PodcastViewModel. PodcastScreen
 * collects them as Compose state and passes all six to anyLoadingOrUninitialized for the progress
 * overlay and to anyFailed for a fading no-internet restriction view. It wraps each navigation
 * callback so that an analytics event is logged before the caller's navigation runs. PodcastView
 * then lays out a two-column lazy grid in which each section appears only when its own state
 * succeeded with a non-null payload.
 */
package ro.daltenix.app.ui.podcasts

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import ro.daltenix.app.R
import ro.daltenix.app.services.LocalAnalyticsService
import ro.daltenix.app.services.TrackScreen
import ro.daltenix.app.ui.dashboard.EpisodeWidgetViewModel
import ro.daltenix.app.ui.dashboard.PodcastWidgetViewModel
import ro.daltenix.app.ui.views.AnonymousWidget
import ro.daltenix.app.ui.views.ContinueWatchingEpisodeWidget
import ro.daltenix.app.ui.views.FollowedPodcastsWidget
import ro.daltenix.app.ui.views.PodcastGridItem
import ro.daltenix.app.ui.views.ProgressOverlay
import ro.daltenix.app.ui.views.RecommendedEpisodesWidget
import ro.daltenix.app.ui.views.UpcomingEpisodesWidget
import ro.daltenix.app.ui.views.WidgetHeader
import ro.daltenix.app.utils.DataState
import ro.daltenix.app.utils.anyFailed
import ro.daltenix.app.utils.anyLoadingOrUninitialized
import ro.daltenix.app.utils.isSuccess
import ro.daltenix.app.utils.success
import unnamed.AppGeneralRestrictionView
import unnamed.GeneralRestriction

/**
 * Entry composable for the tab. Callers pass only the navigation lambdas, and the view model comes
 * from Hilt by default. Because each flow is read through collectAsState().value, every new
 * emission recomposes this function and the grid below it.
 */
@Composable
fun PodcastScreen(
    model: PodcastViewModel = hiltViewModel(),
    navigateToAuth: () -> Unit,
    navigateToPodcastDetails: (Long) -> Unit,
    navigateToEpisodeDetails: (Long) -> Unit,
) {
    // Registers the screen under the name "Podcasts", the same prefix used by the click events
    // logged further down.
    TrackScreen("Podcasts")
    val analytics = LocalAnalyticsService.current
    // The userAnonymousStateFlow, collected last, is a DataState<Boolean> used only to decide
    // whether the sign-in prompt is shown.
    val podcastState = model.podcastsFlow.collectAsState()
    val followedPodcastsState = model.followedPodcastsFlow.collectAsState()
    val continueWatchingState = model.continueWatchingFlow.collectAsState()
    val recommendedEpisodesState = model.recommendedEpisodesFlow.collectAsState()
    val upcomingEpisodesState = model.upcomingEpisodesFlow.collectAsState()
    val userAnonymousState = model.userAnonymousStateFlow.collectAsState()

    // The same six states are listed in the same order here, in anyFailed below and in the
    // PodcastView call, so a new flow has to be added to all three places or it will be ignored by
    // that check.
    ProgressOverlay(
        isLoading = anyLoadingOrUninitialized(
            podcastState.value,
            continueWatchingState.value,
            followedPodcastsState.value,
            upcomingEpisodesState.value,
            recommendedEpisodesState.value,
            userAnonymousState.value,
        ),
        modifier = Modifier
            .systemBarsPadding()
            .fillMaxSize()
    ) {
        // PodcastView is composed even while loading is reported. Sections that are not yet
        // successful simply emit no grid items, so partial results can appear as soon as their
        // flow succeeds.
        PodcastView(
            modifier = Modifier.fillMaxSize(),
            userAnonymousState = userAnonymousState.value,
            podcastState = podcastState.value,
            followedPodcastsState = followedPodcastsState.value,
            continueWatchingState = continueWatchingState.value,
            upcomingEpisodesState = upcomingEpisodesState.value,
            recommendedEpisodesState = recommendedEpisodesState.value,
            navigateToAuth = {
                analytics.logEvent("Podcasts_clickAuthIntro")
                navigateToAuth()
            },
            navigateToPodcastDetails = {
                analytics.logEvent("Podcasts_clickPodcastDetails")
                navigateToPodcastDetails(it)
            },
            navigateToEpisodeDetails = {
                analytics.logEvent("Podcasts_clickEpisodeDetails")
                navigateToEpisodeDetails(it)
            },
        )

        // A single failed state among the six is enough to show the view, whichever flow it was.
        // It fades in and out as the states change between recompositions.
        AnimatedVisibility(
            visible = anyFailed(
                podcastState.value,
                continueWatchingState.value,
                followedPodcastsState.value,
                upcomingEpisodesState.value,
                recommendedEpisodesState.value,
                userAnonymousState.value,
            ),
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // The same NoInternet restriction is shown for every failure, with no distinction by
            // which flow failed.
            AppGeneralRestrictionView(GeneralRestriction.NoInternet)
        }
    }
}

/**
 * Title bar shown as the first grid row. The caller supplies width, background and padding through
 * the modifier, and the Box only hosts the styled title text.
 */
@Composable
fun PodcastAppBar(modifier: Modifier) {
    Box(modifier = modifier) {
        Text(
            text = stringResource(R.string.podcast_title),
            style = MaterialTheme.typography.h5,
        )
    }
}

/**
 * Stateless layout that takes plain DataState values and callbacks. Section order is fixed: title,
 * anonymous prompt, followed podcasts, continue watching, recommended, upcoming, then the podcast
 * header and cells.
 */
@Composable
private fun PodcastView(
    modifier: Modifier,
    userAnonymousState: DataState<Boolean>,
    podcastState: DataState<PodcastWidgetViewModel>,
    followedPodcastsState: DataState<EpisodeWidgetViewModel>,
    continueWatchingState: DataState<EpisodeWidgetViewModel>,
    upcomingEpisodesState: DataState<EpisodeWidgetViewModel>,
    recommendedEpisodesState: DataState<EpisodeWidgetViewModel>,
    navigateToAuth: () -> Unit,
    navigateToPodcastDetails: (Long) -> Unit,
    navigateToEpisodeDetails: (Long) -> Unit,
) {
    // Only the podcast cells occupy a single column. Every other entry uses GridItemSpan(2) so it
    // fills a whole row like a list item.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = modifier,
        contentPadding = PaddingValues(
            horizontal = 0.dp,
            vertical = 16.dp,
        ),
    ) {
        // Spanning both columns keeps the title on its own row above every section.
        item(span = { GridItemSpan(2) }) {
            PodcastAppBar(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(MaterialTheme.colors.surface)
                    .padding(start = 20.dp, top = 8.dp, end = 12.dp)
            )
        }

        // The prompt appears only for a successful true value. A false value, a failure or a
        // still-loading state all leave it out.
        if (userAnonymousState.isSuccess() && userAnonymousState.success == true) {
            item(span = { GridItemSpan(2) }) {
                AnonymousWidget(
                    modifier = Modifier.padding(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 12.dp),
                    onClick = navigateToAuth,
                )
            }
        }

        // The !! on the next line relies on this non-null check. Success with a null payload hides
        // the section instead of crashing.
        if (followedPodcastsState.isSuccess() && followedPodcastsState.success != null) {
            val model = followedPodcastsState.success!!
            item(span = { GridItemSpan(2) }) {
                FollowedPodcastsWidget(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp, bottom = 12.dp),
                    headerModifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 0.dp),
                    episodeWidget = model,
                    contentModifier = Modifier,
                    values = PaddingValues(
                        start = 14.dp,
                        end = 14.dp,
                    ),
                    navigateToDetails = { navigateToEpisodeDetails(it) },
                )
            }
        }

        // Same guard pattern as above. Here the episode taps go straight to
        // navigateToEpisodeDetails, which PodcastScreen has already wrapped with its analytics
        // event.
        if (continueWatchingState.isSuccess() && continueWatchingState.success != null) {
            val model = continueWatchingState.success!!
            item(span = { GridItemSpan(2) }) {
                ContinueWatchingEpisodeWidget(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp, bottom = 12.dp),
                    headerModifier = Modifier.padding(
                        start = 20.dp,
                        end = 20.dp,
                        bottom = 12.dp
                    ),
                    episodeWidget = model,
                    contentModifier = Modifier,
                    values = PaddingValues(
                        start = 18.dp,
                        end = 18.dp,
                    ),
                    onSeeRecordings = {},
                    navigateToEpisodeDetails = navigateToEpisodeDetails,
                )
            }
        }

        // Recommended episodes follow continue watching and use 16 dp horizontal content padding,
        // the same as the upcoming section.
        if (recommendedEpisodesState.isSuccess() && recommendedEpisodesState.success != null) {
            val model = recommendedEpisodesState.success!!
            item(span = { GridItemSpan(2) }) {
                RecommendedEpisodesWidget(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp, bottom = 12.dp),
                    headerModifier = Modifier.padding(
                        start = 20.dp,
                        end = 20.dp,
                        bottom = 12.dp
                    ),
                    episodeWidget = model,
                    contentModifier = Modifier,
                    contentPadding = PaddingValues(
                        start = 16.dp,
                        end = 16.dp,
                    ),
                    navigateToEpisodeDetails = navigateToEpisodeDetails,
                )
            }
        }

        // Upcoming episodes share the recommended section's padding values and navigation
        // callback.
        if (upcomingEpisodesState.isSuccess() && upcomingEpisodesState.success != null) {
            val model = upcomingEpisodesState.success!!
            item(span = { GridItemSpan(2) }) {
                UpcomingEpisodesWidget(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp, bottom = 12.dp),
                    headerModifier = Modifier.padding(
                        start = 20.dp,
                        end = 20.dp,
                        bottom = 12.dp
                    ),
                    episodeWidget = model,
                    contentModifier = Modifier,
                    contentPadding = PaddingValues(
                        start = 16.dp,
                        end = 16.dp,
                    ),
                    navigateToEpisodeDetails = navigateToEpisodeDetails,
                )
            }
        }

        // This is the only section that emits more than one grid item: a full-width header
        // followed by one cell per podcast.
        if (podcastState.isSuccess() && podcastState.success != null) {
            val model = podcastState.success!!
            item(span = { GridItemSpan(2) }) {
                WidgetHeader(
                    title = model.title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, top = 24.dp, end = 20.dp, bottom = 12.dp)
                )
            }

            // The padding parity assumes the first podcast starts a new row in column 0. That
            // holds because the header and every earlier item span both columns. For example, idx
            // 0 goes left with 20 dp start and 7 dp end, idx 1 goes right with 7 dp start and 20
            // dp end, and idx 2 wraps to the left again.
            itemsIndexed(
                items = model.podcasts,
            ) { idx, podcast ->
                // Two columns: the outer edge gets the wider padding
                val modifier = if (idx % 2 == 0) {
                    Modifier.padding(start = 20.dp, end = 7.dp, bottom = 24.dp)
                } else {
                    Modifier.padding(start = 7.dp, end = 20.dp, bottom = 24.dp)
                }
                // The navigateToPodcastDetails passed here is PodcastScreen's wrapper, so a tap
                // logs Podcasts_clickPodcastDetails before navigating with the podcast's id.
                PodcastGridItem(
                    modifier = modifier,
                    podcast = podcast,
                    navigateToPodcastDetails = navigateToPodcastDetails,
                )
            }
        }
    }
}
