/*
 * Shows the signed-in user's profile screen: a loading overlay, then the user's name, optional
 * email, an optional change-password entry, and a remove-account row at the bottom.
 * PreviewProfileScreen collects the user state from PreviewProfileViewModel and passes a loaded
 * UserViewModel down to PreviewProfileView. PreviewProfileView lays out the rows, using
 * SectionItem for each labelled entry. Navigation is left to the caller: the screen only invokes
 * the callbacks it is given when a row or the back icon is tapped.
 */
package ro.daltenix.app.ui.account.preview

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import ro.daltenix.app.R
import ro.daltenix.app.ui.account.UserViewModel
import ro.daltenix.app.ui.theme.border
import ro.daltenix.app.ui.theme.deleteBg
import ro.daltenix.app.ui.theme.duration
import ro.daltenix.app.ui.theme.shapes
import ro.daltenix.app.ui.theme.tertiary
import ro.daltenix.app.ui.theme.typography
import ro.daltenix.app.ui.views.EmptyAppBar
import ro.daltenix.app.ui.views.ProgressOverlay
import ro.daltenix.app.utils.allSuccess
import ro.daltenix.app.utils.getSuccess
import ro.daltenix.app.utils.isLoading

/**
 * The model defaults to hiltViewModel(), so callers normally pass only the four callbacks; a
 * different model can be injected for testing.
 */
@Composable
fun PreviewProfileScreen(model: PreviewProfileViewModel = hiltViewModel(),
                         onBack: () -> Unit,
                         onDelete: () -> Unit,
                         onEditName: () -> Unit,
                         onChangePassword: () -> Unit) {
    // Converting the flow to Compose state makes the screen recompose on every new emission, so
    // the overlay and the content below follow the latest user state.
    val userState = model.userStateFlow.collectAsState()

    Scaffold(modifier = Modifier.statusBarsPadding(),
        topBar = {
            EmptyAppBar(icon = painterResource(id = R.drawable.ic_navbar_back),
                onBack = onBack)
        },
        content = { paddings ->
            ProgressOverlay(
                isLoading = userState.value.isLoading(),
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddings)) {
                // Content is drawn only when allSuccess() holds and getSuccess() yields a non-null
                // user. In any other state the overlay body stays empty, and only the loading
                // indicator may show.
                if (userState.value.allSuccess()) {
                    userState.value.getSuccess()?.let { user ->
                        PreviewProfileView(
                            modifier = Modifier.padding(vertical = 16.dp),
                            model = user,
                            onEditName = onEditName,
                            onChangePassword = onChangePassword,
                            onDelete = onDelete,
                        )
                    }
                }
            }
        })
}

/**
 * Stateless layout of an already loaded user, kept separate from the view model so it can be
 * composed with any UserViewModel value.
 */
@Composable
internal fun PreviewProfileView(
    modifier: Modifier,
    model: UserViewModel,
    onEditName: () -> Unit,
    onChangePassword: () -> Unit,
    onDelete: () -> Unit
) {
    Column(
        modifier = modifier
    ) {
        Text(
            text = stringResource(id = R.string.preview_profile_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .wrapContentHeight(),
            style = typography.h4
        )
        Text(
            text = stringResource(id = R.string.preview_profile_subtitle),
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 4.dp, end = 24.dp, bottom = 24.dp),
            style = typography.subtitle2.copy(fontWeight = FontWeight.Normal)
        )

        // Padding is applied before size, so the 50x2 dp accent bar is offset 24 dp from the start
        // edge. The zero-elevation shadow with clip = true only clips the bar to shapes.small,
        // which rounds its corners.
        Divider(
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .size(50.dp, 2.dp)
                .shadow(
                    elevation = 0.dp,
                    shape = shapes.small,
                    clip = true,
                ),
            color = tertiary,
        )

        // The name row is always shown and always editable, and its caption comes from the
        // last-name input label resource.
        SectionItem(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 32.dp),
            text = model.name,
            labelRes = R.string.register_input_last_name,
            onClick = onEditName
        )

        // The email row appears only when email is non-null. It passes no onClick, so it is
        // neither clickable nor given an edit icon.
        model.email?.let {
            SectionItem(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                text = it,
                labelRes = R.string.generic_input_email
            )
        }

        // This row has no caption label; its text is the action itself, and it is shown only for
        // accounts where hasPassword is true.
        if (model.hasPassword) {
            SectionItem(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                text = stringResource(id = R.string.preview_profile_change_password),
                onClick = onChangePassword
            )
        }
        // The weighted spacer takes up the column's leftover height. This pushes the divider and
        // the remove-account row to the bottom when the column is given a bounded height.
        Spacer(modifier = Modifier.weight(1f))

        // The modifier passed here comes before the divider's own background, so the horizontal
        // padding insets the drawn 1 dp line by 24 dp on each side.
        Divider(modifier = Modifier
            .height(1.dp)
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
            color = border)

        // Because clickable comes before padding, the 12 dp vertical padding is part of the tap
        // target.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onDelete.invoke() }
                .padding(vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier
                    .padding(start = 24.dp),
                text = stringResource(id = R.string.preview_profile_remove_account),
                color = deleteBg,
                style = MaterialTheme.typography.body2
            )

            Image(
                modifier = Modifier.padding(end = 24.dp),
                painter = painterResource(id = R.drawable.ic_delete),
                contentDescription = null
            )
        }

    }
}

@Composable
private fun SectionItem(modifier: Modifier,
                        text: String,
                        @StringRes labelRes: Int? = null,
                        onClick: (() -> Unit)? = null) {
    // With enabled tied to onClick, display-only rows such as email ignore taps and show no
    // ripple. Callers pass fillMaxWidth, so clickable rows respond across the full width.
    Box(modifier = modifier.clickable(enabled = onClick != null) { onClick?.invoke() }) {
        Row(
            modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically

        ) {
            // Giving the text column weight 1 makes it fill the row's remaining width, which pins
            // the edit icon to the end edge.
            Column(modifier = Modifier.weight(weight = 1f)) {
                labelRes?.let {
                    Text(
                        text = stringResource(id = it),
                        color = duration,
                        style = MaterialTheme.typography.caption)
                }

                Text(
                    text = text,
                    style = MaterialTheme.typography.body2)
            }

            // The edit icon is shown only for rows that have a click action, so it always matches
            // whether the row is tappable.
            onClick?.let {
                Image(
                    painter = painterResource(id = R.drawable.ic_edit),
                    contentDescription = null
                )
            }
        }
    }
}

@Composable
@Preview
fun PreviewProfileScreenPreview() {
    // The preview relies on the default hiltViewModel() argument to obtain its model, and passes
    // no-op callbacks.
    PreviewProfileScreen(onBack = {}, onDelete = {}, onEditName = {}, onChangePassword = {})
}
