/*
 * Shows one notification's title and description, with clickable links, in a scrolling screen that
 * has a close button in the top bar. The notification id starts a load in the view model, and the
 * screen redraws from that view model's state flow. The loading flag from the state drives the
 * progress overlay. The title and description are composed only once the state reports success. A
 * tapped link opens its URL through the context's browse helper.
 */
package ro.daltenix.app.ui.notifications.details

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.hilt.navigation.compose.hiltViewModel
import ro.daltenix.app.R
import ro.daltenix.app.ui.theme.tertiary
import ro.daltenix.app.ui.theme.typography
import ro.daltenix.app.ui.views.EmptyAppBar
import ro.daltenix.app.ui.views.HyperlinkText
import ro.daltenix.app.ui.views.ProgressOverlay
import ro.daltenix.app.utils.browse
import ro.daltenix.app.utils.getSuccess
import ro.daltenix.app.utils.isLoading
import ro.daltenix.app.utils.isSuccess

@Composable
fun NotificationDetailsScreen(
    model: NotificationDetailsViewModel = hiltViewModel(),
    context: Context = LocalContext.current,
    id: Long,
    onBackClick: () -> Unit,
) {
    // Keyed on id, so the load runs when the screen first composes and again only when id changes;
    // ordinary recomposition does not trigger another load.
    LaunchedEffect(id) {
        model.loadNotificationDetails(id)
    }

    // Each new value emitted by the flow updates this state and recomposes the screen.
    val state by model.notificationDetailsFlow.collectAsState()

    Scaffold(
        topBar = {
            EmptyAppBar(
                menuIcon = painterResource(id = R.drawable.ic_nav_close),
                onMenu = onBackClick,
            )
        },
        modifier = Modifier.systemBarsPadding(),
    ) { padding ->
        ProgressOverlay(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            isLoading = state.isLoading,
        ) {
            // In any state other than success, nothing is drawn inside the overlay.
            if (state.isSuccess) {
                // Vertical scrolling keeps a long description reachable inside the padded content
                // area.
                Column(
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .verticalScroll(rememberScrollState()),
                ) {
                    Text(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp),
                        text = state.getSuccess().notification.title,
                        style = typography.h4,
                    )
                    // Link taps that deliver a null URL are ignored; only a non-null URL is passed
                    // on to browse.
                    HyperlinkText(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 24.dp),
                        fullText = state.getSuccess().notification.description,
                        linkText = state.getSuccess().notification.linkTexts,
                        hyperlinks = state.getSuccess().notification.linkTexts,
                        onUrlClick = { url -> url?.let { context.browse(it) } },
                        linkTextColor = tertiary,
                    )
                }
            }
        }
    }
}
