/*
 * Renders the details screen for one podcast. It collects the view model's details, follow and
 * pagination-loading flows, and shows a progress overlay while either of the first two is loading.
 * Once both have succeeded, it draws a scrolling list with the square cover, the header and the
 * episode rows. User actions go up as remembered lambdas that log an analytics event and then call
 * the view model, a navigation callback or the browser. One LazyListState is handed both to
 * PagingEffect, with the view model and an item offset of 12, and to the list.
 */
package ro.daltenix.app.ui.podcastdetails

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import coil.compose.AsyncImage
import ro.daltenix.app.R
import ro.daltenix.app.core_player.models.Audio
import ro.daltenix.app.models.Social
import ro.daltenix.app.services.LocalAnalyticsService
import ro.daltenix.app.services.TrackScreen
import ro.daltenix.app.ui.theme.border
import ro.daltenix.app.ui.theme.duration
import ro.daltenix.app.ui.theme.shapes
import ro.daltenix.app.ui.theme.tertiary
import ro.daltenix.app.ui.dashboard.EpisodeViewModel
import ro.daltenix.app.ui.utils.PagingEffect
import ro.daltenix.app.ui.views.EmptyAppBar
import ro.daltenix.app.ui.views.EpisodeItem
import ro.daltenix.app.ui.views.DialogButton
import ro.daltenix.app.ui.views.GeneralErrorDialog
import ro.daltenix.app.ui.views.ProgressOverlay
import ro.daltenix.app.ui.views.RefreshingList
import ro.daltenix.app.ui.views.errorMessageFromException
import ro.daltenix.app.utils.allSuccess
import ro.daltenix.app.utils.anyLoadingOrUninitialized
import ro.daltenix.app.utils.browse
import ro.daltenix.app.utils.failed
import ro.daltenix.app.utils.isFailed
import ro.daltenix.app.utils.success

/**
 * Entry composable for one podcast. The default view model comes from Hilt through an assisted
 * factory that is given podcastId, so the view model is created for this podcast's id. The
 * navigation callbacks run only from user actions in the loaded content or the app bar.
 */
@Composable
fun PodcastDetailsScreen(
    podcastId: Long,
    onBack: () -> Unit,
    navigateToEpisodeDetails: (Long) -> Unit,
    navigateToAuth: () -> Unit,
    viewModel: PodcastDetailsViewModel = hiltViewModel { it: PodcastDetailsViewModel.Factory -> it.create(podcastId) },
) {
    TrackScreen("PodcastDetails")

    val context = LocalContext.current
    // Analytics service taken from a composition local. Every user action below logs a fixed event
    // name on it before acting.
    val service = LocalAnalyticsService.current

    // Each collectAsState read makes this function recompose when its flow emits, which rebuilds
    // the overlay and its content.
    val podcastDetailsState by viewModel.podcastDetailsState.collectAsState()
    val isPodcastFollowedState by viewModel.isPodcastFollowedFlow.collectAsState()
    val paginationLoadingState by viewModel.paginationLoadingState.collectAsState()

    // Created here rather than in PodcastDetailsView because PagingEffect and the LazyColumn must
    // share it. A separate state would leave the effect reading a list position that never moves.
    val listState = rememberLazyListState()
    PagingEffect(
        startLoadingItemOffset = 12,
        lazyScrollState = listState,
        endlessScrollViewModel = viewModel,
    )

    // Box draws its children in order, so the app bar, added last, sits on top of the overlay and
    // the content.
    Box(modifier = Modifier.fillMaxSize()) {
        ProgressOverlay(
            isLoading = anyLoadingOrUninitialized(podcastDetailsState, isPodcastFollowedState),
            modifier = Modifier.fillMaxSize()
        ) {
            // The content reads .success on both states, so it is guarded by allSuccess. While
            // either state is loading or failed, nothing from this block is drawn.
            if (allSuccess(podcastDetailsState, isPodcastFollowedState)) {
                Column(modifier = Modifier.fillMaxSize()) {
                    // Each callback is remembered against the values it captures. Children get the
                    // same lambda instance across recompositions and a new one only when a
                    // captured value changes.
                    val onPlay = remember(service, viewModel) {
                        { audio: Audio ->
                            service.logEvent("PodcastDetails_clickPlayPauseAudio")
                            viewModel.playAudio(audio)
                        }
                    }
                    // The Boolean from the button is ignored, and the branch comes from view model
                    // state, checked in order. An anonymous user is sent to navigateToAuth with no
                    // event logged. An existing subscription id means unfollow by that id.
                    // Otherwise the podcast is followed by podcastId. Example: a signed-in user
                    // with no subscription id taps, and follow(podcastId, true) runs.
                    val onFollowToggled = remember(viewModel, navigateToAuth, service, podcastId) {
                        { _: Boolean ->
                            when {
                                viewModel.isUserAnonymous() -> navigateToAuth()
                                viewModel.podcastSubscriptionId != null -> {
                                    service.logEvent("PodcastDetails_clickUnfollowPodcast")
                                    viewModel.follow(viewModel.podcastSubscriptionId!!, false)
                                }
                                else -> {
                                    service.logEvent("PodcastDetails_clickFollowPodcast")
                                    viewModel.follow(podcastId, true)
                                }
                            }
                        }
                    }

                    // Keyed on context because browse is called on it to open the link.
                    val onSocial = remember(service, context) {
                        { url: String ->
                            service.logEvent("PodcastDetails_clickWebView")
                            context.browse(url)
                        }
                    }
                    val onEpisodeDetails = remember(service, navigateToEpisodeDetails) {
                        { episodeId: Long ->
                            service.logEvent("PodcastDetails_clickEpisodeDetails")
                            navigateToEpisodeDetails(episodeId)
                        }
                    }
                    // weight(1f) gives the list all the height the pagination bar leaves free, so
                    // the bar appears below the list rather than over it.
                    PodcastDetailsView(
                        modifier = Modifier.weight(1f),
                        model = podcastDetailsState.success,
                        isFollowed = isPodcastFollowedState.success,
                        state = listState,
                        onPlay = onPlay,
                        onFollow = onFollowToggled,
                        onSocial = onSocial,
                        onEpisodeDetails = onEpisodeDetails
                    )

                    // Shows a full-width refreshing bar only while the pagination loading flag is
                    // true, and the list above shrinks to make room.
                    AnimatedVisibility(visible = paginationLoadingState) {
                        RefreshingList(modifier = Modifier.fillMaxWidth())
                    }
                }
            }

            // Only a details failure opens the dialog. Its OK button calls reset on the view
            // model, which loads the first page again.
            if (podcastDetailsState.isFailed) {
                // Turns the stored exception into the dialog's message text.
                val errorMsg = errorMessageFromException(podcastDetailsState.failed)
                GeneralErrorDialog(
                    message = errorMsg,
                    positiveButton = DialogButton(
                        text = stringResource(id = R.string.generic_ok),
                        onClick = remember(viewModel) { { viewModel.reset() } }
                    )
                )
            }
        }

        // Drawn whatever the load state, so back navigation is present even when no content is
        // shown. systemBarsPadding keeps the icon clear of the system bars.
        EmptyAppBar(
            modifier = Modifier.systemBarsPadding(),
            icon = painterResource(id = R.drawable.ic_nav_up_secondary),
            onBack = onBack
        )
    }
}

/**
 * Lays out the loaded details as one LazyColumn: the cover image, then the header, then an
 * Episodes title and one row per episode.
 */
@Composable
private fun PodcastDetailsView(
    modifier: Modifier = Modifier,
    model: PodcastDetailsItemViewModel,
    isFollowed: Boolean,
    state: LazyListState,
    onPlay: (Audio) -> Unit,
    onFollow: (Boolean) -> Unit,
    onSocial: (String) -> Unit,
    onEpisodeDetails: (Long) -> Unit
) {
    LazyColumn(
        modifier = modifier,
        state = state,
    ) {
        item { PodcastDetailsInfo(model) }
        item {
            PodcastDetailsHeader(
                modifier = Modifier.padding(start = 20.dp, top = 24.dp, end = 20.dp, bottom = 0.dp),
                podcastDetails = model,
                isFollowed = isFollowed,
                onFollow = onFollow,
                onSocial = onSocial
            )
        }

        // With no episodes the title is skipped as well, so an empty podcast shows only the image
        // and the header.
        if (model.episodes.isNotEmpty()) {
            item { PodcastTitle(modifier = Modifier.padding(top = 34.dp)) }

            val episodes = model.episodes
            // Rows are keyed by episode id, so ids must be unique within the list, because
            // LazyColumn rejects a repeated key.
            items(
                episodes,
                key = { it.id }
            ) { episode ->
                PodcastEpisodeItem(episode, onPlay, onEpisodeDetails)
            }
        }
    }
}

@Composable
private fun PodcastDetailsInfo(podcastDetails: PodcastDetailsItemViewModel) {
    // aspectRatio(1f) makes the height equal to the list width. This gives a square cover that
    // Crop fills edge to edge. The same square placeholder is shown while loading and on error.
    val modifier = Modifier.aspectRatio(1f)
    AsyncImage(
        podcastDetails.thumbnail,
        modifier = modifier,
        contentDescription = null,
        placeholder = painterResource(R.drawable.ic_ph_thumbnail_square),
        error = painterResource(R.drawable.ic_ph_thumbnail_square),
        contentScale = ContentScale.Crop
    )
}

/**
 * The title above the episode rows.
 */
@Composable
private fun PodcastTitle(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(id = R.string.generic_episodes),
        modifier = modifier.padding(horizontal = 20.dp),
        style = MaterialTheme.typography.h6
    )
}

@Composable
private fun PodcastEpisodeItem(
    item: EpisodeViewModel,
    onPlay: (Audio) -> Unit,
    navigateToEpisodeDetails: (Long) -> Unit
) {
    // Adds 8dp above and below each row, so two neighbouring episodes end up 16dp apart.
    val modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)
    EpisodeItem(modifier, item, onPlay, navigateToEpisodeDetails)
}

/**
 * Label for a dropdown entry: the social's name as plain text.
 */
@Composable
private fun socialLabel(social: Social) = Text(social.name)

/**
 * Header under the cover. It shows the name, an optional host line and an optional expandable
 * description. Below them is a right-aligned row with the links button and the follow button, and
 * the header also holds the links dropdown.
 */
@Composable
private fun PodcastDetailsHeader(
    modifier: Modifier = Modifier,
    podcastDetails: PodcastDetailsItemViewModel,
    isFollowed: Boolean,
    onFollow: (Boolean) -> Unit,
    onSocial: (String) -> Unit
) {
    // Menu open flag. It uses plain remember, so the menu is closed again if the screen is
    // recreated.
    var shouldExpandDropDown by remember { mutableStateOf(false) }
    // Worked out once from the socials list at first composition and saved across recreation.
    // Later changes to podcastDetails.socials do not update it.
    var hasSocialNetworkLinks by rememberSaveable { mutableStateOf(podcastDetails.socials.isNotEmpty()) }
    Column(modifier = modifier) {
        Text(text = podcastDetails.name, style = MaterialTheme.typography.h5)
        // The host and description lines are left out entirely when they are null.
        podcastDetails.host?.let { host ->
            Text(text = host, color = tertiary, style = MaterialTheme.typography.body2)
        }
        podcastDetails.description?.let { description ->
            ExpandableText(
                modifier = Modifier.padding(top = 20.dp),
                text = description
            )
        }
        // Arrangement.End pushes the buttons to the right edge. With no links, only the follow
        // button shows, still right-aligned.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (hasSocialNetworkLinks) {
                // Each tap flips the menu flag, so a second tap closes the menu that the first tap
                // opened.
                IconButton(
                    modifier = Modifier
                        .size(42.dp)
                        .border(1.dp, border, CircleShape),
                    onClick = { shouldExpandDropDown = !shouldExpandDropDown }
                ) {
                    // Color.Unspecified leaves the drawable's own colors untinted.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_nav_link_primary),
                        contentDescription = "Social network links",
                        tint = Color.Unspecified
                    )
                }
            }

            LottieButton(
                modifier = Modifier.padding(start = 8.dp),
                assetName = "ic_btn_follow.json",
                isFollowed = isFollowed,
                onFollow = onFollow
            )
        }

        // Opened only through the links button. Dismissing the menu or picking an entry sets the
        // flag back to false.
        DropdownMenu(
            expanded = shouldExpandDropDown,
            onDismissRequest = { shouldExpandDropDown = false }
        ) {
            for (social in podcastDetails.socials) {
                // Opens the chosen link through onSocial, then closes the menu.
                DropdownMenuItem(
                    onClick = {
                        onSocial(social.url)
                        shouldExpandDropDown = false
                    },
                ) {
                    socialLabel(social)
                }
            }
        }
    }
}

/**
 * Description text clamped to maxLines with an ellipsis. A more/less toggle appears below it only
 * when some text is hidden.
 */
@Composable
private fun ExpandableText(
    modifier: Modifier = Modifier,
    text: String,
    maxLines: Int = 2
) {
    var expanded by remember { mutableStateOf(false) }
    var hasVisualOverflow by remember { mutableStateOf(false) }
    // The caller's modifier goes to the description Text, not to this Column, so the top padding
    // applies above the text only.
    Column(modifier = Modifier.wrapContentSize()) {
        // onTextLayout sets the overflow flag after each layout, and the recomposition that
        // follows shows or hides the toggle. The lineCount > 2 check keeps the toggle visible
        // while expanded, when nothing overflows. A five-line text collapses to two ellipsized
        // lines, sets the flag and shows "more". Expanded, it lays out five lines; since 5 > 2 the
        // flag stays set and "less" shows. A two-line text never shows the toggle.
        Text(
            text = text,
            modifier = modifier.animateContentSize(),
            maxLines = when {
                // Int.MAX_VALUE removes the line limit when expanded, and animateContentSize
                // animates the height change between the two states.
                expanded -> Int.MAX_VALUE
                else -> maxLines
            },
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.body2,
            onTextLayout = { textLayoutResult -> hasVisualOverflow = textLayoutResult.lineCount > 2 || textLayoutResult.hasVisualOverflow },
        )

        // The toggle is right-aligned under the text and flips expanded on click. Its label reads
        // "less" while expanded and "more" otherwise.
        if (hasVisualOverflow) {
            Text(
                modifier = Modifier
                    .padding(start = 20.dp, top = 12.dp, end = 20.dp)
                    .clickable { expanded = !expanded }
                    .align(alignment = Alignment.End),
                text = if (expanded) {
                    stringResource(id = R.string.podcast_details_description_less)
                } else {
                    stringResource(id = R.string.podcast_details_description_more)
                },
                style = MaterialTheme.typography.body2.copy(
                    fontWeight = FontWeight.Bold
                )
            )
        }
    }
}

/**
 * Follow/unfollow button with a small Lottie icon loaded from an asset file by name. The colors
 * and label follow isFollowed, and a click plays the icon and reports the opposite of the current
 * follow state.
 */
@Composable
private fun LottieButton(
    modifier: Modifier = Modifier,
    assetName: String,
    isFollowed: Boolean,
    onFollow: (Boolean) -> Unit
) {
    val composition by rememberLottieComposition(
        LottieCompositionSpec.Asset(assetName)
    )

    // Flipped on every click rather than set, so odd-numbered clicks start the animation and
    // even-numbered clicks stop it. This happens whatever the result of the follow call.
    var isAnimating by remember { mutableStateOf(false) }
    // Progress is read inside the lambda passed to LottieAnimation, so frame updates redraw the
    // icon without recomposing the button.
    val animationState = animateLottieCompositionAsState(
        composition = composition,
        isPlaying = isAnimating,
    )
    // duration and primary are theme colors: a followed podcast uses duration and an unfollowed
    // one uses primary. The content is white in both cases.
    val bkgColor = if (isFollowed) duration else MaterialTheme.colors.primary
    val text = if (isFollowed) {
        stringResource(id = R.string.podcast_details_unfollow)
    } else {
        stringResource(id = R.string.podcast_details_follow)
    }
    // Fixed at 160 by 48 dp and clipped to the large shape. onFollow receives the state the user
    // asks for, for example false when the podcast is already followed.
    Button(
        modifier = modifier
            .width(160.dp)
            .height(48.dp)
            .clip(shape = shapes.large),
        onClick = {
            isAnimating = !isAnimating
            onFollow(!isFollowed)
        },
        colors = ButtonDefaults.buttonColors(backgroundColor = bkgColor, contentColor = Color.White)
    ) {
        LottieAnimation(
            composition = composition,
            progress = { animationState.progress },
            modifier = Modifier.size(24.dp)
        )
        // weight(1f) lets the label take the width left after the 24dp icon and centre itself
        // within it.
        Text(
            text = text,
            style = MaterialTheme.typography.body2.copy(
                fontWeight = FontWeight.Bold
            ),
            modifier = Modifier.weight(1f),
            textAlign = TextAlign.Center
        )
    }
}
