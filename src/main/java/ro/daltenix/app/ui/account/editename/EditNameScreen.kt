/*
 * Shows a form for changing the user's name, backed by a Hilt-provided view model that exposes the
 * loaded user and the result of an update as observable state flows. The screen collects both
 * flows, pre-fills the form from the loaded user, and sends the edited name to `model.updateUser`.
 * It then reacts to the update state: on success it shows a toast and navigates back, and on
 * failure it shows an error dialog. Both outcomes call `reset` on the update flow so the result is
 * handled once.
 */
package ro.daltenix.app.ui.account.editename

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import ro.daltenix.app.R
import ro.daltenix.app.ui.theme.shapes
import ro.daltenix.app.ui.theme.tertiary
import ro.daltenix.app.ui.theme.typography
import ro.daltenix.app.ui.views.DialogButton
import ro.daltenix.app.ui.views.EmptyAppBar
import ro.daltenix.app.ui.views.GeneralErrorDialog
import ro.daltenix.app.ui.views.ProgressOverlay
import ro.daltenix.app.ui.views.errorMessageFromException
import ro.daltenix.app.ui.views.textfield.SimpleTextField
import ro.daltenix.app.ui.views.textfield.emptyValidator
import ro.daltenix.app.ui.views.textfield.isFormValid
import ro.daltenix.app.ui.views.textfield.rememberFieldState
import ro.daltenix.app.ui.views.textfield.textKeyboardOptions
import ro.daltenix.app.utils.anyLoading
import ro.daltenix.app.utils.failed
import ro.daltenix.app.utils.getSuccess
import ro.daltenix.app.utils.isFailed
import ro.daltenix.app.utils.isSuccess
import ro.daltenix.app.utils.reset
import ro.daltenix.app.utils.toast
import unnamed.PrimaryButton

@Composable
fun EditNameScreen(
    model : EditNameViewModel = hiltViewModel(),
    context: Context = LocalContext.current,
    onBack: () -> Unit
) {

    // Each emission of either flow recomposes the screen, and the overlay stays visible while
    // either one reports loading.
    val updateUserState by model.updateUserFlow.collectAsState()
    val userState by model.userFlow.collectAsState()

    Scaffold(
        modifier = Modifier.statusBarsPadding(),
        topBar = {
            EmptyAppBar(
                icon = painterResource(R.drawable.ic_navbar_back),
                onBack = onBack,
            )
        },
        content = {
            ProgressOverlay(anyLoading(updateUserState, userState), Modifier.fillMaxSize().padding(it)) {
                // The form is built only after the user loads successfully. Before that, or if
                // loading fails, the overlay's content area stays empty.
                if (userState.isSuccess) {
                    val user = userState.getSuccess()
                    EditNameView(
                        modifier = Modifier.padding(horizontal = 24.dp, vertical = 16.dp),
                        name = user.name,
                        onSave = { name ->
                            model.updateUser(name)
                        }
                    )
                }
                // This check runs in composition, so the result is cleared with `reset` before the
                // toast and `onBack`. Otherwise the next recomposition would see success again and
                // repeat them.
                if (updateUserState.isSuccess) {
                    model.updateUserFlow.reset()
                    context.toast(stringResource(R.string.edit_email_success))
                    onBack()
                }
                // The dialog stays on screen for as long as the state is failed. Pressing OK
                // resets the flow, which leaves this branch and removes the dialog.
                if (updateUserState.isFailed) {
                    GeneralErrorDialog(
                        message = errorMessageFromException(updateUserState.failed),
                        positiveButton = DialogButton(stringResource(R.string.generic_ok)) { model.updateUserFlow.reset() }
                    )
                }
            }
        }
    )
}

/**
 * Holds the name field and save button without touching the view model. The parent supplies the
 * starting name and receives the validated text through `onSave`.
 */
@Composable
internal fun EditNameView(
    modifier: Modifier,
    onSave: (name: String) -> Unit,
    name: String
) {
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    // The field state starts from the loaded name and is remembered across recompositions, so
    // typed text survives a redraw. It carries an empty-value validator with its error message.
    val nameState = rememberFieldState(
        name,
        validators = emptyValidator(stringResource(R.string.register_last_name_error))
    )
    Column(
        modifier = modifier.verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.fillMaxWidth(),
            style = typography.h4,
            text = stringResource(R.string.edit_email_title)
        )
        Text(
            modifier = Modifier.fillMaxWidth().padding(top = 24.dp, bottom = 32.dp),
            style = typography.subtitle1,
            text = stringResource(R.string.edit_email_subtitle)
        )
        // Draws a short 50 by 2 dp accent bar in the tertiary colour between the subtitle and the
        // field.
        Divider(
            modifier = Modifier.size(50.dp, 2.dp).shadow(elevation = 0.dp, shape = shapes.small, clip = true),
            color = tertiary
        )

        // The keyboard's Done action offers a second way to submit besides the button.
        SimpleTextField(
            Modifier.padding(top = 32.dp).fillMaxWidth(),
            fieldState = nameState,
            labelResId = R.string.register_input_last_name,
            keyboardOptions = textKeyboardOptions.copy(
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions (
                onDone = {
                    softwareKeyboardController?.hide()
                    if (nameState.isFormValid()) {
                        // The keyboard is hidden even when validation fails, so the user sees the
                        // field error without the keyboard covering it.
                        onSave(nameState.value)
                    }
                }
            )
        )

        PrimaryButton(
            text = stringResource(R.string.edit_email_save),
            onClick = {
                if (nameState.isFormValid()) {
                    // This uses the same `isFormValid` check as the Done action, so both submit
                    // paths send identical input to `onSave`.
                    onSave(nameState.value)
                }
            },
            modifier = Modifier.padding(top = 16.dp)
        )
    }
}
