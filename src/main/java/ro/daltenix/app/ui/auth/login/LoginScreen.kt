/*
 * Builds the login screen in Compose as two layers: LoginContent owns the email and password field
 * state and validation, and LoginScreen wires it to a view model, analytics and navigation
 * callbacks. A submitted form flows from LoginContent's onSubmit, which logs an analytics event,
 * into model.login. LoginScreen observes loginFlow and emailValidationFlow. Their states drive the
 * progress overlay, the error dialog and the choice of navigation callback. After it acts on an
 * email-validation result or a login failure, the screen calls reset on that flow.
 */
package ro.daltenix.app.ui.auth.login

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import ro.daltenix.app.R
import ro.daltenix.app.services.LocalAnalyticsService
import ro.daltenix.app.services.TrackScreen
import ro.daltenix.app.ui.theme.shapes
import ro.daltenix.app.ui.theme.tertiary
import ro.daltenix.app.ui.theme.typography
import ro.daltenix.app.ui.views.DialogButton
import ro.daltenix.app.ui.views.EmptyAppBar
import ro.daltenix.app.ui.views.GeneralErrorDialog
import ro.daltenix.app.ui.views.ProgressOverlay
import ro.daltenix.app.ui.views.errorMessageFromException
import ro.daltenix.app.ui.views.textfield.PasswordTextField
import ro.daltenix.app.ui.views.textfield.SimpleTextField
import ro.daltenix.app.ui.views.textfield.emailKeyboardOptions
import ro.daltenix.app.ui.views.textfield.emailValidator
import ro.daltenix.app.ui.views.textfield.emptyValidator
import ro.daltenix.app.ui.views.textfield.isFormValid
import ro.daltenix.app.ui.views.textfield.passwordKeyboardOptions
import ro.daltenix.app.ui.views.textfield.passwordValidator
import ro.daltenix.app.ui.views.textfield.rememberFieldState
import ro.daltenix.app.utils.getFailed
import ro.daltenix.app.utils.getSuccess
import ro.daltenix.app.utils.isFailed
import ro.daltenix.app.utils.isLoading
import ro.daltenix.app.utils.isSuccess
import ro.daltenix.app.utils.reset

import unnamed.PrimaryButton

/**
 * The model defaults to the Hilt-provided view model. onNavigation handles the app bar's back
 * icon, and onLoginSuccess or onValidateEmail is chosen from the Boolean result of
 * emailValidationFlow.
 */
@Composable
fun LoginScreen(
    model: LoginViewModel = hiltViewModel(),
    onNavigation: () -> Unit,
    onResetPassword: () -> Unit,
    onLoginSuccess: () -> Unit,
    onValidateEmail: () -> Unit
) {
    TrackScreen("Login")
    val analytics = LocalAnalyticsService.current

    // collectAsState recomposes the screen whenever either flow emits. loginState shows the
    // overlay while loading and opens the error dialog on failure.
    val loginState by model.loginFlow.collectAsState()
    val emailValidationState by model.emailValidationFlow.collectAsState()

    Scaffold(
        modifier = Modifier.statusBarsPadding(),
        topBar = {
            EmptyAppBar(
                icon = painterResource(R.drawable.ic_navbar_back),
                onBack = onNavigation
            )
        },
        content = { paddings ->
            ProgressOverlay(
                isLoading = loginState.isLoading,
                modifier = Modifier.fillMaxSize()
            ) {
                // Only the scaffold padding is passed down. Each callback logs its analytics event
                // first and then forwards, so a submission is logged only after LoginContent's
                // validation has passed.
                LoginContent(
                    modifier = Modifier.padding(paddings),
                    onSubmit = { email, password ->
                        analytics.logEvent("Login_submitLogin")
                        model.login(email, password)
                    },
                    onResetPassword = {
                        analytics.logEvent("Login_clickResetPassword")
                        onResetPassword()
                    }
                )

                // This check runs during composition, so the flow is reset after branching. If it
                // stayed in the success state, every later recomposition would call the navigation
                // callback again. A success value of true leads to onLoginSuccess, and false leads
                // to onValidateEmail.
                if (emailValidationState.isSuccess) {
                    if (emailValidationState.getSuccess()) onLoginSuccess()
                    else onValidateEmail()
                    model.emailValidationFlow.reset()
                }

                // The dialog stays on screen for as long as loginFlow is failed. Only the OK
                // button resets the flow and so dismisses it. The text shown comes from
                // errorMessageFromException applied to the failure.
                if (loginState.isFailed) {
                    val error = loginState.getFailed()
                    GeneralErrorDialog(
                        message = errorMessageFromException(error),
                        positiveButton = DialogButton(
                            text = stringResource(id = R.string.generic_ok),
                            onClick = {
                                model.loginFlow.reset()
                            }
                        )
                    )
                }
            }
        }
    )
}

/**
 * Knows nothing of the view model and keeps the field states local. Values leave only through
 * onSubmit, and only when isFormValid accepts both fields.
 */
@Composable
internal fun LoginContent(
    modifier: Modifier = Modifier,
    onSubmit: (email: String, password: String) -> Unit,
    onResetPassword: () -> Unit
) {
    val focusManager  = LocalFocusManager.current
    val keyboardController  = LocalSoftwareKeyboardController.current

    // The preprocessor gets the old and the new text and keeps only the new text without
    // surrogates. For example, "a😀b" holds a two-char surrogate pair, so it becomes "ab". remember
    // keeps the same lambda across recompositions. The empty check comes before the format check,
    // each with its own message.
    val emailState = rememberFieldState(
        valuePreprocessor = remember {
            // Drops surrogate characters (e.g. emoji) from the typed email
            { _: String, newValue: String -> newValue.filterNot { it.isSurrogate() } }
        },
        validators = emptyValidator(stringResource(R.string.generic_email_error))
            .plus(emailValidator(stringResource(R.string.generic_invalid_email)))
    )

    // Has no preprocessor, so the password is kept exactly as typed. The empty check and the
    // password rule report different string resources.
    val passwordState = rememberFieldState(
        validators = emptyValidator(stringResource(R.string.register_password_error))
            .plus(passwordValidator(stringResource(R.string.generic_password_error)))
    )

    // The padding comes after verticalScroll, so it sits inside the scrolling content and scrolls
    // along with it.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState(0))
            .padding(24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.login_title),
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            style = typography.h4
        )

        Text(
            text = stringResource(R.string.login_subtitle),
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 24.dp, top = 4.dp)
                .wrapContentHeight(),
            style = typography.subtitle2.copy(fontWeight = FontWeight.Normal)
        )

        // A 50 by 2 dp divider used as a short accent bar. Zero elevation with clip set to true
        // just clips it to shapes.small.
        Divider(
            modifier = Modifier
                .size(width = 50.dp, height = 2.dp)
                .shadow(
                    elevation = 0.dp,
                    shape = shapes.small,
                    clip = true
                ),
            color = tertiary
        )

        // The IME Next action moves focus down to the password field, which is the next focusable
        // field in the column.
        SimpleTextField(
            fieldState = emailState,
            modifier = Modifier
                .padding(top = 42.dp)
                .fillMaxWidth(),
            labelResId = R.string.generic_input_email,
            keyboardOptions = emailKeyboardOptions.copy(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(
                onNext = { focusManager.moveFocus(FocusDirection.Down) }
            )
        )

        // The Done action hides the keyboard, using a null-safe call because the controller may be
        // absent. It then applies the same validity check as the login button, so both submit
        // paths follow one rule.
        PasswordTextField(
            state = passwordState,
            modifier = Modifier
                .padding(top = 12.dp)
                .fillMaxWidth(),
            labelResId = R.string.generic_input_password,
            options = passwordKeyboardOptions.copy(imeAction = ImeAction.Done),
            actions = KeyboardActions(
                onDone = {
                    keyboardController?.hide()
                    if (isFormValid(emailState, passwordState)) {
                        onSubmit(emailState.value, passwordState.value)
                    }
                }
            )
        )

        // Unlike the Done action, this path leaves the soft keyboard as it is before submitting.
        PrimaryButton(
            text = stringResource(id = R.string.login_btn),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            onClick = {
                if (isFormValid(emailState, passwordState)) {
                    onSubmit(emailState.value, passwordState.value)
                }
            }
        )

        // The column aligns children to Start, so this align call moves only the reset link to the
        // end edge.
        TextButton(
            modifier = Modifier
                .padding(top = 12.dp)
                .align(Alignment.End),
            onClick = onResetPassword,
            content = {
                Text(
                    text = stringResource(R.string.login_forgot_pass_btn),
                    modifier = Modifier.padding(6.dp),
                    color = tertiary,
                    textDecoration = TextDecoration.Underline,
                    style = typography.body2,
                )
            }
        )
    }
}

/**
 * Renders the full screen in light mode on a Nexus 5 frame, with no-op callbacks and the default
 * model argument.
 */
@Preview(showBackground = true, device = Devices.NEXUS_5, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Composable
fun LoginScreenPreview() {
    LoginScreen(
        onNavigation = {},
        onResetPassword = {},
        onLoginSuccess = {},
        onValidateEmail = {}
    )
}
