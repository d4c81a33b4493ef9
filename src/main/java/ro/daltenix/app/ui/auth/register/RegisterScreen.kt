/*
 * Builds the account-registration screen: a top bar with a back icon, then a scrolling form with
 * name, email and password fields, a terms checkbox with clickable links, and a continue button.
 * RegisterScreen watches the view model's registerFlow and shows a progress overlay while it is
 * loading. It hands RegisterContent a submit callback that logs an analytics event and calls
 * model.register. RegisterContent holds the field states and the terms flag, and checks both when
 * the button is tapped before it passes the three values up. On success the screen calls
 * onValidateEmail and resets the flow; on failure it shows an error dialog whose OK button resets
 * the flow.
 */
package ro.daltenix.app.ui.auth.register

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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import ro.daltenix.app.R
import ro.daltenix.app.services.LocalAnalyticsService
import ro.daltenix.app.services.TrackScreen
import ro.daltenix.app.ui.theme.shapes
import ro.daltenix.app.ui.theme.tertiary
import ro.daltenix.app.ui.theme.typography
import ro.daltenix.app.ui.views.AgreementCheckbox
import ro.daltenix.app.ui.views.ClickableTextData
import ro.daltenix.app.ui.views.DialogButton
import ro.daltenix.app.ui.views.EmptyAppBar
import ro.daltenix.app.ui.views.GeneralErrorDialog
import ro.daltenix.app.ui.views.ProgressOverlay
import ro.daltenix.app.ui.views.errorMessageFromException
import ro.daltenix.app.ui.views.textfield.emailKeyboardOptions
import ro.daltenix.app.ui.views.textfield.emailValidator
import ro.daltenix.app.ui.views.textfield.emptyValidator
import ro.daltenix.app.ui.views.textfield.isFormValid
import ro.daltenix.app.ui.views.textfield.passwordKeyboardOptions
import ro.daltenix.app.ui.views.textfield.passwordValidator
import ro.daltenix.app.ui.views.textfield.PasswordTextField
import ro.daltenix.app.ui.views.textfield.rememberFieldState
import ro.daltenix.app.ui.views.textfield.SimpleTextField
import ro.daltenix.app.ui.views.textfield.textKeyboardOptions
import ro.daltenix.app.utils.getFailed
import ro.daltenix.app.utils.isFailed
import ro.daltenix.app.utils.isLoading
import ro.daltenix.app.utils.isSuccess
import ro.daltenix.app.utils.reset
import ro.daltenix.app.utils.toast
import unnamed.PrimaryButton

/**
 * Link target for the privacy-policy segment of termsAndConditions; it reaches onWebViewClick when
 * that segment is tapped.
 */
const val PRIVACY = "https://station.example/politica-confidentialitate"
const val TERMS = "https://station.example/termeni-si-conditii"

/**
 * Segments of the agreement sentence in display order. Only segments with a tag and annotation are
 * clickable, and their annotation is what AgreementCheckbox passes to onClick as url.item.
 */
val termsAndConditions = listOf(
    ClickableTextData(
        text = "Sunt de acord cu"
    ),
    ClickableTextData(
        text = "Termenii și condițiile",
        tag = "terms",
        annotation = TERMS
    ),
    ClickableTextData(
        text = "și"
    ),
    ClickableTextData(
        text = "Politica de confidențialitate a datelor",
        tag = "privacy",
        annotation = PRIVACY
    )
)

/**
 * Style that AgreementCheckbox applies to the clickable segments, so the links stand out from the
 * plain text.
 */
val clickableTextSpanStyle = SpanStyle(
    color = tertiary,
    fontSize = 12.sp,
    fontWeight = FontWeight.Medium,
    textDecoration = TextDecoration.Underline
)

/**
 * The model defaults to a Hilt-provided instance, so callers normally pass only the three
 * navigation callbacks.
 */
@Composable
fun RegisterScreen(
    model: RegisterViewModel = hiltViewModel(),
    onBackClick: () -> Unit,
    onWebViewClick: (data: String) -> Unit,
    onValidateEmail: () -> Unit
) {

    // Records the screen view for analytics under this name each time the screen is shown.
    TrackScreen("CreateAccount")

    // Reading state.value during composition subscribes this composable to the flow, so each
    // emitted value recomposes the overlay, the success branch and the error dialog.
    val state = model.registerFlow.collectAsState()
    val service = LocalAnalyticsService.current

    Scaffold(
        modifier = Modifier.statusBarsPadding(),
        topBar = {
            EmptyAppBar(
                icon = painterResource(R.drawable.ic_navbar_back),
                onBack = onBackClick
            )
        }
    ) { paddingValues ->

        ProgressOverlay(
            isLoading = state.value.isLoading(),
            modifier = Modifier.fillMaxSize()
        ) {
            // Modifier order matters here: the scaffold padding is applied outside the scroll,
            // while the side and bottom padding come after verticalScroll and so scroll with the
            // content.
            RegisterContent(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues)
                    .verticalScroll(rememberScrollState())
                    .padding(start = 24.dp, end = 24.dp, bottom = 16.dp),
                onRegister = { name, email, password ->
                    service.logEvent("CreateAccount_submitCreateAccount")
                    model.register(name, email, password)
                },
                onWebViewClick = { data ->
                    service.logEvent("click_webView")
                    onWebViewClick(data)
                }
            )

            // These checks run during composition rather than in a callback. Resetting the flow
            // moves it out of the success state, so later recompositions do not call
            // onValidateEmail again.
            if (state.value.isSuccess()) {
                onValidateEmail()
                model.registerFlow.reset()
            }

            if (state.value.isFailed()) {
                // Converts the exception stored in the failed state into a message the user can
                // read.
                val message = errorMessageFromException(state.value.getFailed())
                val okText = stringResource(id = R.string.generic_ok)
                GeneralErrorDialog(
                    positiveButton = DialogButton(okText) {
                        // Resetting moves the flow out of the failed state, so on the next
                        // recomposition isFailed is false and the dialog is no longer shown.
                        model.registerFlow.reset()
                    },
                    message = message
                )
            }
        }
    }

}

@Composable
private fun RegisterContent(
    modifier: Modifier = Modifier,
    onRegister: (name: String, email: String, password: String) -> Unit,
    onWebViewClick: (data: String) -> Unit
) {

    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val context = LocalContext.current

    // rememberSaveable keeps the checkbox value across configuration changes, where plain remember
    // would lose it.
    val termsAccepted = rememberSaveable { mutableStateOf(false) }

    // The name field has a single validator, which only rejects empty input.
    val nameState = rememberFieldState(
        validators = emptyValidator(
            message = stringResource(id = R.string.register_last_name_error)
        )
    )

    // Validators are joined with +, so the email must pass both the empty check and the format
    // check to count as valid.
    val emailState = rememberFieldState(
        validators = emptyValidator(
            message = stringResource(id = R.string.generic_email_error)
        ) + emailValidator(
            message = stringResource(id = R.string.generic_invalid_email)
        )
    )

    // The password is checked the same way: it must not be empty and must also pass
    // passwordValidator.
    val passwordState = rememberFieldState(
        validators = emptyValidator(
            message = stringResource(id = R.string.register_password_error)
        ) + passwordValidator(
            message = stringResource(id = R.string.generic_password_error)
        )
    )

    Column(
        modifier = modifier
    ) {

        Text(
            text = stringResource(id = R.string.register_title),
            style = typography.h4,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 36.dp)
                .wrapContentHeight()
        )

        Text(
            text = stringResource(id = R.string.register_subtitle),
            style = typography.subtitle2.copy(
                fontWeight = FontWeight.Normal
            ),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp, bottom = 24.dp)
                .wrapContentHeight()
        )

        // Short accent bar, 50 by 2 dp. Clipping to shapes.small gives it that shape's corners.
        Divider(
            color = tertiary,
            modifier = Modifier
                .size(50.dp, 2.dp)
                .shadow(elevation = 0.dp, shape = shapes.small, clip = true)
        )

        // ImeAction.Next together with moveFocus(Down) lets the keyboard step from name to email
        // to password without tapping each field.
        SimpleTextField(
            fieldState = nameState,
            labelResId = R.string.register_input_last_name,
            keyboardOptions = textKeyboardOptions.copy(
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onNext = { focusManager.moveFocus(FocusDirection.Down) }
            ),
            modifier = Modifier
                .padding(top = 42.dp)
                .fillMaxWidth()
        )

        SimpleTextField(
            fieldState = emailState,
            labelResId = R.string.generic_input_email,
            keyboardOptions = emailKeyboardOptions.copy(
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(
                onNext = { focusManager.moveFocus(FocusDirection.Down) }
            ),
            modifier = Modifier
                .padding(top = 12.dp)
                .fillMaxWidth()
        )

        // The last field uses Done, which only hides the keyboard; submitting still needs the
        // button.
        PasswordTextField(
            state = passwordState,
            labelResId = R.string.generic_input_password,
            options = passwordKeyboardOptions.copy(
                imeAction = ImeAction.Done
            ),
            actions = KeyboardActions(
                onDone = { keyboardController?.hide() }
            ),
            modifier = Modifier
                .padding(top = 12.dp)
                .fillMaxWidth()
        )

        // onCheck flips the saved flag itself rather than taking a new value from the checkbox, so
        // each call toggles it once.
        AgreementCheckbox(
            data = termsAndConditions,
            clickableTextStyle = clickableTextSpanStyle,
            checked = termsAccepted.value,
            onCheck = {
                termsAccepted.value = !termsAccepted.value
            },
            onClick = { url ->
                keyboardController?.hide()
                onWebViewClick(url.item)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 19.dp)
        )

        // Fields are validated first and the terms flag second. With valid fields and the box
        // unticked, the user sees only the toast; registration runs only when both checks pass.
        PrimaryButton(
            onClick = {
                if (
                    isFormValid(
                        nameState,
                        emailState,
                        passwordState
                    )
                ) {
                    // The toast asks the user, in Romanian, to tick the terms and conditions.
                    if (!termsAccepted.value) {
                        context.toast("Bifați termenii și condițiile de utilizare")
                    } else {
                        // Hides the keyboard before submitting so it does not cover the progress
                        // overlay or the dialog that may follow.
                        keyboardController?.hide()
                        // Passes each field's current contents, in the order name, email, password
                        // that the onRegister parameters expect.
                        onRegister(
                            nameState.value,
                            emailState.value,
                            passwordState.value
                        )

                    }
                }
            },
            text = stringResource(id = R.string.generic_continue),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 36.dp)
        )

    }
}

/**
 * The preview renders the full screen with no-op callbacks, so it still gets its view model
 * through the default hiltViewModel argument.
 */
@Composable
fun RegisterScreenPreview() {
    RegisterScreen(
        onBackClick = {},
        onWebViewClick = {},
        onValidateEmail = {}
    )
}
