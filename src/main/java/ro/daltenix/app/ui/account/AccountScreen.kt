/*
 * Builds the account tab in Compose. AccountScreen reads user and anonymous state from the
 * injected view model, shows a progress overlay while either state is loading, and draws the
 * account content once the user state has succeeded. The content shows a profile card or a sign-in
 * prompt, depending on whether a user is present, then rounded sections of tappable rows, then a
 * footer with social links and the app version. Every destination is a callback passed in by the
 * caller. Logout takes two steps: the row only raises a saveable flag, and the view model's logout
 * runs only after the dialog's positive button is pressed.
 */
package ro.daltenix.app.ui.account

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import ro.daltenix.app.R
import ro.daltenix.app.ui.theme.accountSectionBg
import ro.daltenix.app.ui.theme.duration
import ro.daltenix.app.ui.theme.userInitialsGradient1
import ro.daltenix.app.ui.theme.userInitialsGradient2
import ro.daltenix.app.ui.theme.white
import ro.daltenix.app.ui.views.AnonymousWidget
import ro.daltenix.app.ui.views.DialogButton
import ro.daltenix.app.ui.views.GeneralErrorDialog
import ro.daltenix.app.ui.views.ProgressOverlay
import ro.daltenix.app.utils.anyLoadingOrUninitialized
import ro.daltenix.app.utils.browse
import ro.daltenix.app.utils.isSuccess
import ro.daltenix.app.utils.success

/**
 * The footer icons open these links through openLink, which AccountScreen sends to context.browse
 * rather than to the in-app web view.
 */
private const val FACEBOOK_URL = "https://www.facebook.com/exampleradio"
private const val YOUTUBE_URL =
    "https://www.youtube.com/channel/UC_EXAMPLE_CHANNEL_ID?sub_confirmation=1"
private const val INSTAGRAM_URL = "https://instagram.com/exampleradio/"
private const val TIKTOK_URL = "https://www.tiktok.com/@exampleradio?lang=ro"

/**
 * Screen entry point. The view model comes from Hilt and the context from the composition by
 * default, so callers normally pass only the navigation callbacks.
 */
@Composable
fun AccountScreen(
    model: AccountViewModel = hiltViewModel(),
    context: Context = LocalContext.current,
    navigateToPreviewProfile: () -> Unit,
    navigateToAuth: () -> Unit,
    navigateToTags: () -> Unit,
    navigateToWebView: (url: String) -> Unit,
    navigateToNotifications: () -> Unit,
) {
    // collectAsState recomposes the screen on each emission, so the overlay and the content follow
    // the view model's flows without any manual refresh.
    val userState by model.userStateFlow.collectAsState()
    val anonymousState by model.anonymousStateFlow.collectAsState()
    // rememberSaveable keeps the flag across configuration changes, so an open logout confirmation
    // is shown again after, for example, a rotation.
    var showLogoutDialog by rememberSaveable { mutableStateOf<Boolean>(false) }

    // The overlay's loading flag is derived from both states together, so the overlay stays up
    // until both have left the loading or uninitialized condition.
    ProgressOverlay(
        isLoading = anyLoadingOrUninitialized(userState, anonymousState),
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding(),
    ) {
        // Until the user state succeeds, nothing but the overlay and the dialog is composed. The
        // value passed on may be null, which AccountView treats as an anonymous user.
        if (userState.isSuccess) {
            AccountView(
                userViewModel = userState.success,
                navigateToPreviewProfile = navigateToPreviewProfile,
                navigateToTags = navigateToTags,
                navigateToAuth = navigateToAuth,
                navigateToWebView = navigateToWebView,
                navigateToNotifications = navigateToNotifications,
                openLink = { context.browse(it) },
                logout = { showLogoutDialog = true },
            )
        }

        // The flag is only set by the logout row's callback and cleared by the two dialog buttons.
        // Outside taps and back presses are disabled below, so the flag cannot get out of step
        // with what is shown.
        if (showLogoutDialog) {
            GeneralErrorDialog(
                title = stringResource(R.string.account_dialog_logout_title),
                positiveButton = DialogButton(stringResource(R.string.account_dialog_logout_positive)) {
                    // The dialog is closed before logout is requested, so it does not stay on
                    // screen while the view model reacts.
                    showLogoutDialog = false
                    model.logout()
                },
                properties = DialogProperties(
                    dismissOnClickOutside = false,
                    dismissOnBackPress = false,
                ),
                negativeButton = DialogButton(stringResource(R.string.account_dialog_logout_negative)) {
                    // Cancelling only clears the flag. The view model is not touched.
                    showLogoutDialog = false
                },
            )
        }
    }
}

/**
 * Lays out the scrollable account content. A null userViewModel switches the header to the
 * anonymous prompt, changes where the interests row leads, and hides the logout section.
 */
@Composable
private fun AccountView(
    userViewModel: UserViewModel?,
    navigateToPreviewProfile: () -> Unit,
    navigateToTags: () -> Unit,
    navigateToAuth: () -> Unit,
    navigateToWebView: (url: String) -> Unit,
    navigateToNotifications: () -> Unit,
    openLink: (url: String) -> Unit,
    logout: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
    ) {
        // A signed-in user gets the profile card, which opens the profile preview. Otherwise the
        // anonymous widget sends the user to authentication.
        if (userViewModel != null) {
            UserDetails(
                modifier = Modifier.fillMaxWidth(),
                model = userViewModel,
                onClick = navigateToPreviewProfile,
            )
        } else {
            AnonymousWidget(
                modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp),
                onClick = navigateToAuth,
            )
        }

        AccountSection(
            modifier = Modifier.padding(start = 20.dp, top = 24.dp, end = 20.dp),
        ) {
            // Notifications open for both anonymous and signed-in users, unlike the interests row
            // below.
            AccountSectionItem(
                icon = R.drawable.ic_more_notifications,
                title = R.string.account_section_notification,
                onClick = navigateToNotifications,
            )
            AccountSectionItem(
                icon = R.drawable.ic_more_interests,
                title = R.string.account_section_interests,
                onClick = {
                    // Anonymous users are sent to sign in before picking interests
                    if (userViewModel == null)
                        navigateToAuth()
                    else
                        navigateToTags()
                },
            )
        }

        AccountSection(
            modifier = Modifier.padding(start = 20.dp, top = 16.dp, end = 20.dp),
        ) {
            // Terms and privacy open inside the app through navigateToWebView, not in an external
            // browser.
            AccountSectionItem(
                icon = R.drawable.ic_more_terms_conditions,
                title = R.string.account_section_terms,
                onClick = { navigateToWebView("https://radio.example/termeni-si-conditii") }
            )
            AccountSectionItem(
                icon = R.drawable.ic_more_privacy,
                title = R.string.account_section_privacy,
                onClick = { navigateToWebView("https://radio.example/politica-confidentialitate") }
            )
        }

        // Logout is offered only when a user is present. Its callback only raises the confirmation
        // flag owned by AccountScreen.
        if (userViewModel != null) {
            AccountSection(
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 16.dp),
            ) {
                AccountSectionItem(
                    icon = R.drawable.ic_more_logout,
                    title = R.string.account_section_logout,
                    onClick = logout,
                )
            }
        }

        Spacer(modifier = Modifier.weight(1f))
        Column(
            modifier = Modifier
                .fillMaxWidth(),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Center,
            ) {
                // Each icon passes its own constant to openLink, so adding a network means adding
                // a constant and one more IconButton in this row.
                IconButton(onClick = { openLink(FACEBOOK_URL) }) { AccountFacebookIcon() }
                IconButton(onClick = { openLink(YOUTUBE_URL) }) { AccountYoutubeIcon() }
                IconButton(onClick = { openLink(INSTAGRAM_URL) }) { AccountInstagramIcon() }
                IconButton(onClick = { openLink(TIKTOK_URL) }) { AccountTiktokIcon() }
            }

            // The version text is built from a format resource with a hard-coded string, so it
            // does not change by itself when the build version changes.
            Text(
                modifier = Modifier
                    .padding(vertical = 12.dp)
                    .align(Alignment.CenterHorizontally),
                text = stringResource(R.string.account_app_version, "3.1.4"),
                color = duration,
                style = MaterialTheme.typography.body2,
            )
        }
    }
}

/**
 * Profile header card. The whole card, not only the chevron, is the click target, because
 * clickable is applied to the outer Box.
 */
@Composable
private fun UserDetails(
    modifier: Modifier = Modifier,
    model: UserViewModel,
    onClick: () -> Unit,
) {
    Box(modifier = modifier.clickable(onClick = onClick)) {
        Row(
            modifier = Modifier.padding(start = 20.dp, top = 28.dp, end = 20.dp, bottom = 18.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The 60 dp avatar circle is a vertical gradient between two theme colors with the
            // initials centred in it; no image is loaded.
            Box(
                modifier = Modifier
                    .size(60.dp)
                    .background(
                        brush = Brush.verticalGradient(
                            listOf(
                                userInitialsGradient1,
                                userInitialsGradient2
                            )
                        ),
                        shape = CircleShape,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // The initials are uppercased on display, so the model may hold them in any case.
                Text(
                    text = model.userInitials.uppercase(),
                    color = white,
                    style = MaterialTheme.typography.h5,
                )
            }

            // weight(1f) lets the name column take the width left after the avatar, which keeps
            // the chevron at the end of the row.
            Column(
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .weight(1f),
            ) {
                // Long names are cut to one line with an ellipsis so the card height stays fixed.
                Text(
                    text = model.name,
                    style = MaterialTheme.typography.h5.copy(fontSize = 20.sp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )

                // The email line is left out entirely when the model has no email, which makes the
                // card shorter.
                model.email?.let {
                    Text(
                        text = it,
                        color = duration,
                        style = MaterialTheme.typography.body2,
                    )
                }
            }

            // The chevron is decorative: contentDescription is null, so accessibility services
            // skip it, and alpha 0.2 mutes it.
            Image(
                painter = painterResource(R.drawable.ic_chevron_right),
                contentDescription = null,
                alpha = 0.2f,
            )
        }
    }
}

/**
 * Rounded card that stacks its items vertically. The content lambda runs in ColumnScope, so each
 * item placed in it becomes one row of the column.
 */
@Composable
private fun AccountSection(
    modifier: Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    // The caller's modifier is applied before fillMaxWidth and the background, so the caller's
    // padding stays outside the rounded background.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(accountSectionBg, RoundedCornerShape(8.dp)),
    ) {
        Column(
            modifier = Modifier
                .padding(top = 12.dp, bottom = 12.dp),
            content = content,
        )
    }
}

/**
 * One tappable row made of an icon, a title and a chevron. Both resources are ids, checked by the
 * DrawableRes and StringRes annotations.
 */
@Composable
private fun AccountSectionItem(
    @DrawableRes icon: Int,
    @StringRes title: Int,
    onClick: () -> Unit,
) {
    // clickable sits on the Box around the full-width row, so the ripple and the touch area cover
    // the whole row, padding included.
    Box(
        modifier = Modifier
            .clickable(onClick = onClick),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
            )

            // The title takes the remaining width through weight, which pushes the chevron to the
            // end whatever the length of the text.
            Text(
                text = stringResource(title),
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .weight(1f),
                style = MaterialTheme.typography.body2,
            )

            Image(
                painter = painterResource(R.drawable.ic_chevron_right),
                contentDescription = null,
                alpha = 0.2f,
            )
        }
    }
}
