/*
 * Renders the details of one podcast episode and passes user actions to the view model and to
 * navigation callbacks. EpisodeDetailsScreen asks the view model to load the episode whenever
 * episodeId changes, collects its state flow, and builds the content only once that state is a
 * success. EpisodeDetailsView lays out the loaded item as a lazy list of artwork,
 * EpisodeDetailsContent and an optional PodcastDetailsFooter. Click handlers log an analytics
 * event before they play audio, open a video link or navigate to the podcast. The app bar is drawn
 * over the overlay and shares the episode's URL once one has loaded.
 */
package ro.daltenix.app.ui.episodedetails

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import ro.daltenix.app.R
import ro.daltenix.app.core_player.models.Audio
import ro.daltenix.app.services.LocalAnalyticsService
import ro.daltenix.app.services.TrackScreen
import ro.daltenix.app.ui.theme.border
import ro.daltenix.app.ui.theme.progressBgColor
import ro.daltenix.app.ui.theme.shapes
import ro.daltenix.app.ui.theme.duration
import ro.daltenix.app.ui.theme.tertiary
import ro.daltenix.app.ui.views.EmptyAppBar
import ro.daltenix.app.ui.views.ProgressOverlay
import ro.daltenix.app.utils.anyLoadingOrUninitialized
import ro.daltenix.app.utils.getSuccess
import ro.daltenix.app.utils.getSuccessOrNull
import ro.daltenix.app.utils.isSuccess
import ro.daltenix.app.utils.openYoutubeLink
import ro.daltenix.app.utils.share
import ro.daltenix.app.utils.withGradient
import unnamed.PrimaryButton

/**
 * context and model default to the composition's context and a Hilt view model, so callers
 * normally pass only the id and the two navigation callbacks.
 */
@Composable
fun EpisodeDetailsScreen(
    context: Context = LocalContext.current,
    model: EpisodeDetailsViewModel = hiltViewModel(),
    episodeId: Long,
    onBack: () -> Unit,
    navigateToPodcastDetails: (Long) -> Unit
) {
    TrackScreen(screenName = "EpisodeDetails")

    val service = LocalAnalyticsService.current

    // Reading state.value during composition subscribes this composable, so each new emission
    // recomposes the overlay and the content inside it.
    val state = model.episodeDetailsFlow.collectAsState()

    // Init data load
    LaunchedEffect(episodeId) {
        // Keyed on episodeId, the load runs on first composition and again only when the id
        // changes, not on every recomposition.
        model.getEpisodeDetails(episodeId)
    }

    // Screen UI build
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The loading flag comes from anyLoadingOrUninitialized on the current state; inside the
        // block the episode is drawn only on success, so in any other state nothing is placed
        // there.
        ProgressOverlay(
            isLoading = state.value.anyLoadingOrUninitialized(),
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
        ) {
            // Every getSuccess() call in this branch depends on this check having passed.
            if (state.value.isSuccess()) {
                // Remembering the handlers against their captured values keeps the same lambda
                // instances across recompositions until one of those values changes.
                val onPlay: (Audio) -> Unit = remember(service, model) {
                    { audio: Audio ->
                        service.logEvent("EpisodeDetails_clickPlayEpisode")
                        model.playAudio(audio)
                    }
                }

                // The lambda is keyed on the State holder, not its value, so it reads state.value
                // at click time and sees the latest episode; a null podcastId logs the event but
                // navigates nowhere.
                val onPodcast: () -> Unit = remember(service, state, navigateToPodcastDetails) {
                    {
                        service.logEvent("EpisodeDetails_clickPodcastDetails")
                        state.value.getSuccess().podcastId?.let {
                            navigateToPodcastDetails(it)
                        }
                    }
                }

                // The lambda is rebuilt when the context changes, so openYoutubeLink always
                // receives the current Context.
                val onVideo: (String) -> Unit = remember(service, context) {
                    { youtubeUrl: String ->
                        service.logEvent("EpisodeDetails_clickVideoUrl")
                        openYoutubeLink(context, youtubeUrl)
                    }
                }

                EpisodeDetailsView(
                    Modifier.fillMaxSize(),
                    state.value.getSuccess(),
                    onPlay = onPlay,
                    onPodcastDetails = onPodcast,
                    onVideo = onVideo
                )
            }
        }

        // Being the Box's last child, the bar is drawn above the overlay and remains usable while
        // loading.
        EmptyAppBar(
            modifier = Modifier.systemBarsPadding(),
            icon = painterResource(R.drawable.ic_nav_up_secondary),
            menuIcon = painterResource(R.drawable.ic_nav_share),
            onBack = onBack,
            onMenu = remember(state, context) {
                {
                    // getSuccessOrNull makes the share icon do nothing until the episode has
                    // loaded, and also when the loaded episode has no shareUrl.
                    state.value.getSuccessOrNull()?.shareUrl?.let { shareUrl ->
                        share(context, shareUrl, "Send through...")
                    }
                }
            }
        )
    }
}

/**
 * Builds one scrolling list from the loaded item: artwork first, then the main content, then a
 * divider and footer only when a podcast name exists.
 */
@Composable
private fun EpisodeDetailsView(
    modifier: Modifier,
    model: EpisodeDetailsItemViewModel,
    onPlay: (Audio) -> Unit,
    onPodcastDetails: () -> Unit,
    onVideo: (String) -> Unit
) {
    LazyColumn(modifier = modifier) {
        item {
            // aspectRatio(1f) makes the artwork as tall as the list is wide, cropped to fill it;
            // the same placeholder drawable is used while loading and on error.
            AsyncImage(
                model = model.thumbnail,
                contentDescription = null,
                modifier = Modifier
                    .aspectRatio(1f)
                    .withGradient(
                        listOf(
                            Color.Transparent,
                            Color.Transparent,
                            Color.Transparent,
                            Color.White
                        )
                    ),
                placeholder = painterResource(R.drawable.ic_ph_thumbnail_square),
                error = painterResource(R.drawable.ic_ph_thumbnail_square),
                contentScale = ContentScale.Crop
            )
        }
        item {
            EpisodeDetailsContent(
                Modifier.padding(start = 20.dp, top = 24.dp, end = 20.dp),
                model,
                onVideo = onVideo,
                onPlay = onPlay
            )
        }

        // Divider and footer appear or disappear together based on podcastName alone; the footer's
        // click handler checks podcastId separately before navigating.
        if (model.podcastName != null) {
            item {
                // Full-width separator shown between list items
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 20.dp,
                            top = 18.dp,
                            end = 20.dp,
                        ),
                    color = border,
                )
            }
            item {
                // The null check above lets podcastName be passed where a non-null String is
                // required.
                PodcastDetailsFooter(
                    Modifier.padding(horizontal = 20.dp, vertical = 16.dp),
                    model.podcastName,
                    onPodcastDetails
                )
            }
        }
    }
}

/**
 * The opt-in is required because FlowRow, used for the tags below, is an experimental layout API.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun EpisodeDetailsContent(
    modifier: Modifier = Modifier,
    episodeDetails: EpisodeDetailsItemViewModel,
    onVideo: (String) -> Unit,
    onPlay: (Audio) -> Unit
) {
    Column(modifier = modifier) {
        // With a null progress the bar is omitted and the title below gets no top padding.
        if (episodeDetails.progress != null) {
            // height is applied before padding, so the 16 dp slot includes 12 dp of top space and
            // the visible, clipped bar is 4 dp tall.
            LinearProgressIndicator(
                progress = episodeDetails.progress,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(16.dp)
                    .padding(top = 12.dp)
                    .clip(shapes.small),
                color = MaterialTheme.colors.primary,
                backgroundColor = progressBgColor
            )
        }
        Text(
            text = episodeDetails.title,
            modifier = Modifier.padding(top = if (episodeDetails.progress == null) 0.dp else 16.dp),
            style = MaterialTheme.typography.h5
        )
        if (episodeDetails.guests != null) {
            Text(
                text = episodeDetails.guests,
                color = tertiary,
                style = MaterialTheme.typography.body2
            )
        }
        Text(
            text = episodeDetails.timestamp,
            modifier = Modifier.padding(top = 10.dp),
            color = duration,
            style = MaterialTheme.typography.body2
        )

        // The play button takes half the row width and the video button a fixed 118 dp, and
        // SpaceBetween pushes them to opposite ends.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            PrimaryButton(
                text = run {
                    // Shows generic_play when there is no progress or the episode has been
                    // listened to, and generic_continue only for partial progress; progress 0.4
                    // with hasBeenListened false gives generic_continue.
                    if (episodeDetails.progress == null || episodeDetails.hasBeenListened) {
                        stringResource(R.string.generic_play)
                    } else {
                        stringResource(R.string.generic_continue)
                    }
                },
                onClick = remember(episodeDetails, onPlay) {
                    {
                        // When audio is null the button does nothing; onPlay only ever receives a
                        // present Audio.
                        episodeDetails.audio?.let { onPlay(it) }
                    }
                }, modifier = Modifier.fillMaxWidth(0.5f), shape = CircleShape
            )

            // The video button is shown only for a non-null videoUrl, and this check lets the
            // remembered click lambda pass that URL to onVideo as a non-null String.
            if (episodeDetails.videoUrl != null) {
                Button(
                    onClick = remember(episodeDetails.videoUrl, onVideo) {
                        { onVideo(episodeDetails.videoUrl) }
                    },
                    modifier = Modifier.width(118.dp),
                    elevation = null,
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.White
                    ),
                    contentPadding = PaddingValues(horizontal = 8.dp)
                ) {
                    // Content of the "play on YouTube" button
                    Image(
                        painter = painterResource(R.drawable.ic_watch_on_youtube),
                        contentDescription = null,
                    )

                    // Inside the button's row, fillMaxWidth lets the label take whatever width the
                    // icon leaves in the 118 dp button, and the text is centered in that space.
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.generic_play_youtube),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        letterSpacing = 0.sp,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }

        // With no description the tags follow the button row directly, since the tag row has only
        // bottom padding.
        if (episodeDetails.description != null) {
            Text(
                text = episodeDetails.description,
                modifier = Modifier.padding(top = 36.dp, bottom = 12.dp),
                style = MaterialTheme.typography.body2
            )
        }

        // An empty tag list omits the FlowRow; otherwise tags wrap onto new lines with 4 dp gaps
        // in both directions, each drawn as text inside a 1 dp circular border.
        if (episodeDetails.tags.isNotEmpty()) {
            FlowRow(
                modifier = Modifier.padding(bottom = 18.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                episodeDetails.tags.forEach { tag ->
                    Box(
                        modifier = Modifier.border(
                            1.dp,
                            color = tertiary,
                            shape = CircleShape
                        )
                    ) {
                        Text(
                            text = tag,
                            color = tertiary,
                            style = MaterialTheme.typography.caption,
                            modifier = Modifier.padding(
                                horizontal = 12.dp,
                                vertical = 4.dp
                            )
                        )
                    }
                }
            }
        }
    }
}

/**
 * Clickable row with a see-all caption above the podcast name and a trailing chevron; selectable
 * is given selected = false, so it acts only as a click target for onClick.
 */
@Composable
private fun PodcastDetailsFooter(
    modifier: Modifier = Modifier,
    name: String,
    onClick: () -> Unit
) {
    Row(
        modifier = modifier.selectable(
            selected = false,
            onClick = onClick
        ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This is the row's only weighted child, so the text column gets all the width that the 16
        // dp icon leaves, whatever the weight value.
        Column(modifier = Modifier.weight(0.7f), verticalArrangement = Arrangement.Top) {
            Text(
                text = stringResource(R.string.recording_details_see_all),
                style = MaterialTheme.typography.caption.copy(fontSize = 10.sp),
                color = duration
            )
            Text(
                text = name,
                style = MaterialTheme.typography.body2.copy(fontWeight = FontWeight.Bold)
            )
        }

        Icon(
            painter = painterResource(R.drawable.ic_chevron_right),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
    }
}
