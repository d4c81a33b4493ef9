/*
 * Shows a change-password form in Compose and sends the new password to
 * ChangePasswordViewModel.updateUser. ChangePasswordScreen collects model.updateUserFlow as state
 * and uses it to drive a progress overlay, a success path (toast, then onBack) and a failure
 * dialog. Both the success path and the dialog's OK button reset the flow. ChangePasswordView owns
 * the two password fields, checks them and passes the password up through onSubmit only when they
 * are valid and equal, so request outcomes are handled only in the screen.
 */
package ro.daltenix.app.ui.account.changepassword

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.runtime.collectAsState
import ro.daltenix.app.R
import ro.daltenix.app.ui.theme.shapes
import ro.daltenix.app.ui.theme.tertiary
import ro.daltenix.app.ui.theme.typography
import ro.daltenix.app.ui.views.DialogButton
import ro.daltenix.app.ui.views.EmptyAppBar
import ro.daltenix.app.ui.views.GeneralErrorDialog
import ro.daltenix.app.ui.views.ProgressOverlay
import ro.daltenix.app.ui.views.errorMessageFromException
import ro.daltenix.app.ui.views.textfield.passwordValidator
import ro.daltenix.app.ui.views.textfield.rememberFieldState
import ro.daltenix.app.ui.views.textfield.isFormValid
import ro.daltenix.app.ui.views.textfield.PasswordTextField
import ro.daltenix.app.ui.views.textfield.passwordKeyboardOptions
import ro.daltenix.app.utils.getFailed
import ro.daltenix.app.utils.isFailed
import ro.daltenix.app.utils.isLoading
import ro.daltenix.app.utils.isSuccess
import ro.daltenix.app.utils.reset
import ro.daltenix.app.utils.toast
import unnamed.PrimaryButton

/**
 * Hosts the form and reacts to the update result; onBack is called both from the app bar and after
 * a successful update.
 */
@Composable
fun ChangePasswordScreen(
    model: ChangePasswordViewModel = hiltViewModel(),
    context: Context = LocalContext.current,
    onBack: () -> Unit
) {
    // Each new emission of updateUserFlow recomposes the screen, so isLoading, isSuccess and
    // isFailed below are re-read on every change.
    val updateUserState by model.updateUserFlow.collectAsState()

    Scaffold(
        modifier = Modifier.statusBarsPadding(),
        topBar = {
            EmptyAppBar(
                icon = painterResource(id = R.drawable.ic_navbar_back),
                onBack = onBack
            )
        },
        content = { innerPadding ->
            ProgressOverlay(
                isLoading = updateUserState.isLoading(),
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding)
            ) {
                val padding = Modifier.padding(horizontal = 24.dp, vertical = 16.dp)
                // The view only reports a checked password; the screen forwards it to the model,
                // which starts the update reflected in updateUserState.
                ChangePasswordView(padding) { newPassword ->
                    model.updateUser(newPassword)
                }
                // This block runs during composition, so it repeats on every recomposition while
                // the state still reports success; the flow is reset first, then the toast is
                // shown and the screen is left.
                if (updateUserState.isSuccess()) {
                    model.updateUserFlow.reset()
                    context.toast(stringResource(R.string.change_password_success))
                    onBack()
                }
                // The dialog stays in the composition for as long as the state reports failure;
                // its OK button resets the flow, which is the only way it is dismissed here.
                if (updateUserState.isFailed()) {
                    GeneralErrorDialog(
                        message = errorMessageFromException(updateUserState.getFailed()),
                        positiveButton = DialogButton(stringResource(R.string.generic_ok)) { model.updateUserFlow.reset() }
                    )
                }
            }
        }
    )
}

@Composable
private fun ChangePasswordView(
    modifier: Modifier,
    onSubmit: (String) -> Unit
) {
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val context = LocalContext.current
    // Both fields get the same validator and keep separate state; whether they match is checked
    // only when the button is pressed.
    val passwordField = rememberFieldState(
        validators = passwordValidator(stringResource(R.string.generic_password_error))
    )
    val confirmPasswordField = rememberFieldState(
        validators = passwordValidator(stringResource(R.string.generic_password_error))
    )

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.change_password_title),
            modifier = Modifier.fillMaxWidth(),
            style = typography.h4
        )
        Text(
            text = stringResource(R.string.change_password_subtitle),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp, bottom = 32.dp),
            style = typography.subtitle1
        )
        // A short 50 by 2 dp accent bar in the tertiary color, clipped to the small shape.
        Divider(
            modifier = Modifier
                .size(50.dp, 2.dp)
                .shadow(elevation = 0.dp, shape = shapes.small, clip = true),
            color = tertiary
        )
        // The Next action moves focus down to the confirmation field.
        PasswordTextField(
            state = passwordField,
            modifier = Modifier
                .padding(top = 32.dp)
                .fillMaxWidth(),
            labelResId = R.string.change_password_password,
            options = passwordKeyboardOptions.copy(imeAction = ImeAction.Next),
            actions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) })
        )
        // The Done action only hides the keyboard; it does not submit the form.
        PasswordTextField(
            state = confirmPasswordField,
            modifier = Modifier
                .padding(top = 12.dp)
                .fillMaxWidth(),
            labelResId = R.string.change_password_confirm_password,
            options = passwordKeyboardOptions.copy(imeAction = ImeAction.Done),
            actions = KeyboardActions(onDone = { softwareKeyboardController?.hide() })
        )
        // Checks run in order: the field validators first, then equality. For example, "abc123"
        // and "abc124" can both pass validation but differ, so a toast is shown and nothing is
        // sent.
        PrimaryButton(
            onClick = {
                if (isFormValid(passwordField, confirmPasswordField).not()) return@PrimaryButton
                if (passwordField.value != confirmPasswordField.value) {
                    // The click lambda is not composable, so context.getString is used here
                    // instead of stringResource.
                    context.toast(
                        context.getString(R.string.change_password_password_error),
                        duration = Toast.LENGTH_LONG
                    )
                    // The keyboard is hidden on a mismatch, as the Done action does.
                    softwareKeyboardController?.hide()
                    return@PrimaryButton
                } else {
                    onSubmit(passwordField.value)
                }
            },
            modifier = Modifier.padding(top = 16.dp),
            text = stringResource(R.string.generic_continue)
        )
    }
}

@Preview(showBackground = true)
@Composable
fun ChangePasswordScreenPreview() {
    // Only onBack is supplied; the model and context come from the parameter defaults.
    ChangePasswordScreen {}
}
