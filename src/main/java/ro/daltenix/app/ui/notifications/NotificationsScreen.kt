/*
 * Shows a screen listing notification channels, each with an on/off switch, backed by a view model
 * that exposes two state flows. NotificationsScreen collects the channel list and the
 * toggle-request state, asks the model to load channels when the screen is first composed, and
 * passes the loaded list down to NotificationsContent. Flipping a switch first writes the new
 * value into that channel's own selected state, then logs an analytics event and hands the channel
 * to the model. While channels load, ProgressOverlay is told to show loading; while a toggle
 * request loads, a tinted spinner layer covers the list.
 */
package ro.daltenix.app.ui.notifications

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import ro.daltenix.app.R
import ro.daltenix.app.services.LocalAnalyticsService
import ro.daltenix.app.services.TrackScreen
import ro.daltenix.app.ui.theme.duration
import ro.daltenix.app.ui.theme.loadingBg
import ro.daltenix.app.ui.views.EmptyAppBar
import ro.daltenix.app.ui.views.ProgressOverlay
import ro.daltenix.app.utils.DataState
import ro.daltenix.app.utils.allSuccess
import ro.daltenix.app.utils.anyLoadingOrUninitialized
import ro.daltenix.app.utils.isLoading
import ro.daltenix.app.utils.success

@Composable
fun NotificationsScreen(
    model: NotificationsViewModel = hiltViewModel(),
    onBackClick: () -> Unit
) {
    TrackScreen("Notifications")
    val analyticsService = LocalAnalyticsService.current

    val notificationChannels by model.notificationChannelsFlow.collectAsState()
    val toggleChannels by model.toggleChannelsFlow.collectAsState()

    // The key Unit never changes, so the load starts once each time this screen enters
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        model.getNotificationChannels()
    }


    Scaffold(
        modifier = Modifier.systemBarsPadding(),
        topBar = {
            EmptyAppBar(
                Modifier.systemBarsPadding(),
                painterResource(R.drawable.ic_nav_up),
                onBack = onBackClick
            )
        },
        content = {
            ProgressOverlay(
                isLoading = anyLoadingOrUninitialized(notificationChannels),
                modifier = Modifier
                    .fillMaxSize()
                    .padding(it)
            ) {
                // The list is drawn only when allSuccess holds; in any other state the overlay
                // shows no channel rows.
                if (allSuccess(notificationChannels)) {
                    NotificationsContent(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 20.dp, vertical = 16.dp)
                            .background(Color.White),
                        list = notificationChannels.success,
                        state = toggleChannels,
                        onToggleClick = { notification ->
                            analyticsService.logEvent("Notifications_toggleNotification")
                            model.toggleChannel(notification)
                        }
                    )
                }
            }

        }
    )
}

@Composable
private fun NotificationsContent(
    modifier: Modifier,
    list: List<NotificationChannelState>,
    state: DataState<Unit>,
    onToggleClick: (NotificationChannelState) -> Unit
) {
    // The outer Box takes a bare fill modifier, so the padding and white background passed in
    // apply only to the list, while the loading layer below fills the whole box, padding included.
    Box(modifier = Modifier.fillMaxSize()) {
        LazyColumn(modifier = modifier) {
            item(key = "title") {
                notificationsTitle(this)
            }

            // Channel rows are keyed by id, so ids must be unique and differ from "title";
            // LazyColumn fails on duplicate keys.
            list.forEach { notification ->
                item(key = notification.id) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = notification.name,
                            style = MaterialTheme.typography.body2,
                            modifier = Modifier
                                .padding(end = 8.dp)
                        )
                        // The checked value is read from the channel's selected state, so writing
                        // it in onCheckedChange redraws the switch at once, before the model
                        // answers; the model then receives the same channel object with the new
                        // value already set.
                        Switch(
                            checked = notification.selected.value,
                            onCheckedChange = {
                                notification.selected.value = it
                                onToggleClick.invoke(notification)
                            },
                            colors = SwitchDefaults.colors(
                                checkedThumbColor = MaterialTheme.colors.primary,
                                checkedTrackAlpha = 0.3f,
                                uncheckedThumbColor = duration,
                                uncheckedTrackAlpha = 0.1f
                            )
                        )
                    }
                }
            }
        }

        // This Box is composed after the LazyColumn, so it draws on top of the list, dimming it
        // with loadingBg around a centred spinner for as long as the toggle state reports loading.
        if (state.isLoading) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(loadingBg)
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = colorResource(id = R.color.primary)
                )
            }
        }
    }
}
