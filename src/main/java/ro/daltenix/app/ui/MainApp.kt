/*
 * Builds the main Compose shell: a Scaffold whose bottom bar stacks an animated player above a
 * four-tab navigation row, and whose body is a NavHost holding each tab's screen graph. MainApp
 * owns the navigation wrapper, the player's expanded flag and the deep-link collector, and hands
 * navigation lambdas to every graph so screens never touch the controller directly. The view
 * model's playback connection is provided as a composition local around the whole Scaffold, so the
 * player and every graph screen read the same instance. Login and full-screen video leave this
 * hierarchy by starting separate activities.
 */
package ro.daltenix.app.ui

import android.content.Context
import android.content.Intent
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.BottomNavigation
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.compose.NavHost
import ro.daltenix.app.R
import ro.daltenix.app.core_player.utils.LocalPlaybackConnection
import ro.daltenix.app.ui.account.AccountDestination
import ro.daltenix.app.ui.account.accountGraph
import ro.daltenix.app.ui.account.ChangePasswordDestination
import ro.daltenix.app.ui.account.DeleteAccountDestination
import ro.daltenix.app.ui.account.EditNameDestination
import ro.daltenix.app.ui.account.PreviewProfileDestination
import ro.daltenix.app.ui.auth.AuthActivity
import ro.daltenix.app.ui.dashboard.dashboardGraph
import ro.daltenix.app.ui.episodedetails.DashboardEpisodeDetailsDestination
import ro.daltenix.app.ui.episodedetails.EpisodeDetailsDestination
import ro.daltenix.app.ui.newsdetails.NewsDetailsDestination
import ro.daltenix.app.ui.notifications.NotificationsDestination
import ro.daltenix.app.ui.notifications.notificationDetails
import ro.daltenix.app.ui.player.PlayerMiniScreen
import ro.daltenix.app.ui.player.PlayerScreen
import ro.daltenix.app.ui.player.VideoPlayerActivity
import ro.daltenix.app.ui.podcastdetails.DashboardPodcastDetailsDestination
import ro.daltenix.app.ui.podcastdetails.PodcastDetailsDestination
import ro.daltenix.app.ui.podcasts.podcastsGraph
import ro.daltenix.app.ui.podcasts.PodcastsDestination
import ro.daltenix.app.ui.recordingdetails.DashboardRecordingDetailsDestination
import ro.daltenix.app.ui.recordingdetails.RecordingDetailsDestination
import ro.daltenix.app.ui.recordings.RecordingsDestination
import ro.daltenix.app.ui.recordings.recordingsGraph
import ro.daltenix.app.ui.showdetails.ShowDetailsDestination
import ro.daltenix.app.ui.tags.TagsDestination
import ro.daltenix.app.ui.theme.playerBg
import ro.daltenix.app.ui.webview.AccountWebViewDestination
import ro.daltenix.app.ui.webview.WebViewDestination
import ro.daltenix.app.utils.fillArguments

/**
 * List order sets the left-to-right order of the tabs; Dashboard is also the NavHost start
 * destination below.
 */
private val navItems = listOf(
    NavigationItem.Dashboard,
    NavigationItem.Podcast,
    NavigationItem.Recording,
    NavigationItem.Account,
)

/**
 * The defaults let callers inject a view model, navigation wrapper or context; the context is used
 * only to start the auth and video activities.
 */
@Composable
fun MainApp(
    mainAppViewModel: MainAppViewModel = hiltViewModel(),
    navController: NavControllerState = rememberNavControllerState(),
    context: Context = LocalContext.current,
) {
    // Held with plain remember, so the player falls back to its collapsed mini form whenever this
    // composable leaves the composition or the activity is recreated.
    var expanded by remember { mutableStateOf(false) }
    // Reading the remembered state through the delegate makes the Scaffold recompose whenever the
    // wrapper decides the bottom bar should appear or disappear.
    val shouldShowBottomBar by remember { navController.shouldShowBottomBar }
    val deepLinks = LocalDeepLinks.current
    // Keyed on the deep-link holder, so collection restarts only if a different holder is
    // provided; collect suspends for as long as MainApp stays composed.
    LaunchedEffect(deepLinks) {
        deepLinks.flow.collect { uri ->
            navController.navigate(uri)
            // Marked handled only after navigate returns, so a navigate call that throws leaves
            // the link unmarked.
            deepLinks.markDeepLinkHandled()
        }
    }
    // Everything inside, including the player and all NavHost screens, resolves
    // LocalPlaybackConnection to this view model's connection.
    CompositionLocalProvider(
        LocalPlaybackConnection provides mainAppViewModel.playbackConnection
    ) {
        Scaffold(
            bottomBar = {
                if (shouldShowBottomBar) {
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // The player sits in the same Column as the tab row, so it is shown and
                        // hidden together with the bottom bar.
                        AnimatedPlayerContainer(
                            modifier = Modifier,
                            expanded = expanded,
                            onExpandedChange = { expanded = it },
                            onFullScreen = {
                                context.startActivity(
                                    Intent(context, VideoPlayerActivity::class.java).fillArguments()
                                )
                            }
                        )
                        // Rebuilt on each recomposition from navItems, so adding a NavigationItem
                        // to that list adds a tab here.
                        BottomNavigation(
                            backgroundColor = colorResource(id = R.color.white),
                        ) {
                            // A tab counts as selected if any destination in the current
                            // destination's parent chain has the tab's route, so screens nested
                            // under that route keep the tab highlighted; a null current
                            // destination gives false through the == true check.
                            navItems.forEach { item ->
                                val selected = navController.currentDestination
                                    ?.hierarchy
                                    ?.any { it.route == item.route } == true
                                // Selection is computed here and passed down, so the item itself
                                // holds no state.
                                AppBottomNavigationItem(
                                    item = item,
                                    selected = selected,
                                    onClick = {
                                        // Tapping the current tab returns to its root screen
                                        if (selected) {
                                            // Pops to the item's destination rather than its
                                            // route, leaving that destination on the stack because
                                            // of the false flag.
                                            navController.popBackStack(item.destination, false)
                                        } else {
                                            // Switching tabs passes true, the same flag the
                                            // dashboard uses when it jumps to the podcasts or
                                            // recordings tab.
                                            navController.navigate(item.route, true)
                                        }
                                    },
                                )
                            }
                        }
                    }
                }
            },
        ) { paddings ->
            NavHost(
                navController = navController.navController,
                startDestination = NavigationItem.Dashboard.route,
                modifier = Modifier.padding(paddings),
            ) {
                // The dashboard uses its own Dashboard* detail destinations rather than the ones
                // the podcasts and recordings graphs use, so opening details from here stays
                // within the dashboard's stack.
                dashboardGraph(
                    navigateToNews = { slug -> navController.navigate(NewsDetailsDestination(slug).action()) },
                    navigateToPodcasts = { navController.navigate(PodcastsDestination().action(), true) },
                    navigateToRecordings = { navController.navigate(RecordingsDestination().action(), true) },
                    navigateToEpisodeDetails = { uuid -> navController.navigate(DashboardEpisodeDetailsDestination(uuid).action()) },
                    navigateToRecordingDetails = { uuid -> navController.navigate(DashboardRecordingDetailsDestination(uuid).action()) },
                    navigateToPodcastDetails = { uuid -> navController.navigate(DashboardPodcastDetailsDestination(uuid).action()) },
                    navigateToWebView = { url -> navController.navigate(WebViewDestination(url).action()) },
                    navigateToAuth = {
                        context.startActivity(Intent(context, AuthActivity::class.java).fillArguments())
                    },
                    onBackClick = { navController.onBackClick() },
                )
                // Details opened from this graph use the plain PodcastDetails and EpisodeDetails
                // destinations.
                podcastsGraph(
                    onBack = { navController.onBackClick() },
                    navigateToAuth = {
                        context.startActivity(Intent(context, AuthActivity::class.java).fillArguments())
                    },
                    navigateToPodcastDetails = { uuid -> navController.navigate(PodcastDetailsDestination(uuid).action()) },
                    navigateToEpisodeDetails = { uuid -> navController.navigate(EpisodeDetailsDestination(uuid).action()) },
                )
                // Only this graph can reach show details.
                recordingsGraph(
                    onBack = { navController.onBackClick() },
                    navigateToRecordingDetails = { uuid -> navController.navigate(RecordingDetailsDestination(uuid).action()) },
                    navigateToShowDetails = { uuid -> navController.navigate(ShowDetailsDestination(uuid).action()) },
                )
                // After a successful delete the stack is popped back to the account screen instead
                // of pushing a new destination.
                accountGraph(
                    onBackClick = { navController.onBackClick() },
                    onDeleteSuccess = { navController.popBackStack(AccountDestination().action(), false) },
                    navigateToPreviewProfile = { navController.navigate(PreviewProfileDestination().action()) },
                    navigateToEditName = { navController.navigate(EditNameDestination().action()) },
                    navigateToAuth = {
                        context.startActivity(Intent(context, AuthActivity::class.java).fillArguments())
                    },
                    navigateToDeleteProfile = { navController.navigate(DeleteAccountDestination().action()) },
                    navigateToChangePassword = { navController.navigate(ChangePasswordDestination().action()) },
                    navigateToTags = { navController.navigate(TagsDestination().action()) },
                    navigateToWebView = { screenType ->
                        navController.navigate(AccountWebViewDestination(screenType).action())
                    },
                    navigateToNotifications = {
                        navController.navigate(NotificationsDestination().action())
                    }
                )
                // Registered at the NavHost's top level, outside the four tab graphs.
                notificationDetails(onBackClick = { navController.onBackClick() })
            }
        }
    }
}

/**
 * The RowScope receiver is what allows weight(1f), giving every tab an equal share of the row's
 * width.
 */
@Composable
private fun RowScope.AppBottomNavigationItem(
    item: NavigationItem,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // Selectable comes before padding, so the touch area and the unbounded ripple also cover the
    // 10dp top padding; Role.Tab exposes each item to accessibility services as a tab.
    val modifier = Modifier
        .selectable(
            selected = selected,
            interactionSource = remember { MutableInteractionSource() },
            indication = ripple(
                bounded = false,
                color = colorResource(id = R.color.primary),
            ),
            role = Role.Tab,
            onClick = onClick,
        )
        .padding(top = 10.dp)
        .weight(1f)
    // Icon and label are stacked and centred inside the weighted slot.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Selection swaps between two drawables; every tab uses the same content description
        // string.
        Image(
            painter = painterResource(id = if (selected) item.selectedIconId else item.iconId),
            contentDescription = stringResource(id = R.string.contentDescription),
        )
        // Selection also changes the label's colour and weight; maxLines 1 keeps long titles from
        // growing the bar's height.
        Text(
            text = stringResource(id = item.titleId),
            style = MaterialTheme.typography.caption.copy(fontSize = 10.sp),
            color = colorResource(id = if (selected) R.color.primary else R.color.text_secondary),
            fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal,
            maxLines = 1,
            modifier = Modifier.padding(start = 6.dp, top = 2.dp, end = 6.dp, bottom = 2.dp),
        )
    }
}

/**
 * Switches between the mini player and the full player based on expanded, animating both content
 * and size; the caller owns the flag and changes it through onExpandedChange.
 */
@Composable
private fun AnimatedPlayerContainer(
    modifier: Modifier = Modifier,
    expanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    onFullScreen: () -> Unit,
) {
    // The incoming player slides up from a full-height offset below while the outgoing one slides
    // down by its own height, both fading; both wait 150ms, so enter ends at 450ms and exit at
    // 350ms. SizeTransform with clip = false lets content draw outside the container while it
    // resizes.
    AnimatedContent(
        targetState = expanded,
        transitionSpec = {
            fun tweenSpec(durationMillis: Int) = tween<IntOffset>(
                durationMillis,
                easing = FastOutLinearInEasing,
                delayMillis = 150
            )

            (slideInVertically(tweenSpec(300)) { it } + fadeIn())
                .togetherWith(slideOutVertically(tweenSpec(200)) { it } + fadeOut())
                .using(
                    SizeTransform(clip = false) { initialSize, targetSize ->
                        if (targetState) {
                            // Expanding: a keyframe at 300ms in a 300ms animation holds the target
                            // width with the initial height.
                            keyframes {
                                IntSize(targetSize.width, initialSize.height) at 300
                                durationMillis = 300
                            }
                        } else {
                            // Collapsing: the keyframe swaps the dimensions, holding the initial
                            // width with the target height.
                            keyframes {
                                IntSize(initialSize.width, targetSize.height) at 300
                                durationMillis = 300
                            }
                        }
                    })
        },
        modifier = modifier,
    ) { showFullPlayer ->
        if (showFullPlayer) {
            // The full player's back action only collapses it to the mini player; it does not pop
            // the navigation stack.
            PlayerScreen(
                backEnabled = true,
                onBack = { onExpandedChange(false) }
            )
        } else {
            // Tapping the mini player expands it to the full player.
            PlayerMiniScreen(
                modifier = Modifier.background(playerBg),
                onExpand = { onExpandedChange(true) },
                onFullScreen = onFullScreen
            )
        }
    }
}
