/*
 * A registration form for an account started through an external provider. The caller supplies a
 * token, an optional email, a name and the provider. SocialRegisterScreen collects the view
 * model's registerFlow and wraps RegisterContent in a progress overlay. RegisterContent keeps the
 * form state and only calls onSubmit with the name once the name is valid and the terms box is
 * ticked. The screen then forwards that name with the token, email and provider to model.register.
 * It reacts to the resulting success or failure, and resets the flow after each outcome so it is
 * handled once.
 */
package ro.daltenix.app.ui.auth.register.social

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
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import ro.daltenix.app.R
import ro.daltenix.app.api.endpoints.Provider
import ro.daltenix.app.services.LocalAnalyticsService
import ro.daltenix.app.services.TrackScreen
import ro.daltenix.app.ui.auth.register.clickableTextSpanStyle
import ro.daltenix.app.ui.auth.register.termsAndConditions
import ro.daltenix.app.ui.theme.deactivatedBgColor
import ro.daltenix.app.ui.theme.deactivatedColor
import ro.daltenix.app.ui.theme.shapes
import ro.daltenix.app.ui.theme.tertiary
import ro.daltenix.app.ui.theme.typography
import ro.daltenix.app.ui.views.AgreementCheckbox
import ro.daltenix.app.ui.views.DialogButton
import ro.daltenix.app.ui.views.EmptyAppBar
import ro.daltenix.app.ui.views.GeneralErrorDialog
import ro.daltenix.app.ui.views.ProgressOverlay
import ro.daltenix.app.ui.views.errorMessageFromException
import ro.daltenix.app.ui.views.textfield.SimpleTextField
import ro.daltenix.app.ui.views.textfield.emailKeyboardOptions
import ro.daltenix.app.ui.views.textfield.emailValidator
import ro.daltenix.app.ui.views.textfield.emptyValidator
import ro.daltenix.app.ui.views.textfield.isFormValid
import ro.daltenix.app.ui.views.textfield.rememberFieldState
import ro.daltenix.app.ui.views.textfield.textKeyboardOptions
import ro.daltenix.app.utils.getFailed
import ro.daltenix.app.utils.isFailed
import ro.daltenix.app.utils.isLoading
import ro.daltenix.app.utils.isSuccess
import ro.daltenix.app.utils.reset
import ro.daltenix.app.utils.toast
import unnamed.PrimaryButton

/**
 * The view model is the first parameter and has a default, so callers pass every other argument by
 * name, as the preview does. The email given here, not anything typed into the form, is what
 * reaches model.register.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalComposeUiApi::class)
@Composable
fun SocialRegisterScreen(
    model: SocialRegisterViewModel = hiltViewModel(),
    token: String,
    email: String?,
    name: String,
    provider: Provider,
    onBackClick: () -> Unit,
    onWebViewClick: (String) -> Unit,
    onRegisterSuccess: () -> Unit
) {

    TrackScreen("CreateSocialAccount")

    // collectAsState makes this composable recompose on every emission of registerFlow, and the
    // loading, success and failure checks below all read the same current value.
    val registerFlowState = model.registerFlow.collectAsState()
    val analytics = LocalAnalyticsService.current

    Scaffold(
        topBar = { EmptyAppBar(icon = painterResource(id = R.drawable.ic_navbar_back), onBack = onBackClick) },
        modifier = Modifier.statusBarsPadding()
    ) { paddings ->

        ProgressOverlay(
            isLoading(registerFlowState.value), modifier = Modifier
                .fillMaxSize()
                .padding(paddings)
        ) {


            // The content only reports the chosen name through onSubmit. Token, email and provider
            // come from this screen's parameters, and each submit or link click logs an analytics
            // event before doing its work.
            RegisterContent(modifier = Modifier
                .fillMaxSize()
                .padding(paddings)
                .verticalScroll(rememberScrollState())
                .padding(start = 24.dp, end = 24.dp, bottom = 16.dp),
                name = name,
                email = email,
                onSubmit = {
                    analytics.logEvent("CreateAccountFromGoogle_submitCreateAccount")
                    model.register(token, it, email, provider)
                },
                onWebViewClick = {
                    analytics.logEvent("click_webView")
                    onWebViewClick(it)
                })

            // This check runs during composition, so the flow is reset right after
            // onRegisterSuccess. Otherwise the success state would still be there on the next
            // recomposition and the callback would fire again.
            if (isSuccess(registerFlowState.value)) {
                onRegisterSuccess()
                reset(model.registerFlow)
            }


            if (isFailed(registerFlowState.value)) {

                // The failed state's exception is turned into a displayable message. The dialog
                // stays on screen for as long as the flow remains failed.
                val error = errorMessageFromException(getFailed(registerFlowState.value))

                GeneralErrorDialog(
                    positiveButton = DialogButton(stringResource(R.string.generic_ok)) {
                        // Resetting the flow clears the failed state, which removes the dialog on
                        // the next recomposition and lets the user submit again.
                        reset(model.registerFlow)
                    },
                    message = error
                )
            }
        }
    }
}


/**
 * Holds the form fields and the agreement flag. It does not call the network itself: it validates
 * locally and hands the name to onSubmit.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun RegisterContent(
    modifier: Modifier = Modifier,
    name: String,
    email: String? = null,
    onSubmit: (String) -> Unit,
    onWebViewClick: (String) -> Unit
) {

    val localFocusManager = LocalFocusManager.current
    val localSoftwareKeyboardController = LocalSoftwareKeyboardController.current
    val context = LocalContext.current
    // rememberSaveable keeps the checkbox value across configuration changes, so a rotation does
    // not untick an accepted agreement.
    var checked by rememberSaveable { mutableStateOf(false) }

    // Starts with the name supplied by the caller. An empty name fails the empty validator with
    // the last-name error text.
    val nameField = rememberFieldState(
        initialValue = name,
        validators = emptyValidator(stringResource(R.string.register_last_name_error))
    )

    // A null email becomes an empty string, and the field stacks an emptiness check with a format
    // check. The submit handler below validates only nameField, so these validators are not
    // consulted on submit.
    val emailField = rememberFieldState(
        initialValue = email ?: "",
        validators = emptyValidator(stringResource(R.string.generic_email_error))
            .plus(emailValidator(stringResource(R.string.generic_invalid_email)))
    )


    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 36.dp)
                .wrapContentHeight(),
            text = stringResource(R.string.register_social_title),
            style = typography.h4
        )

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp, bottom = 24.dp)
                .wrapContentHeight(),
            text = stringResource(R.string.register_social_subtitle),
            style = typography.subtitle2.copy(fontWeight = FontWeight.Normal),
        )

        // A short 50 by 2 dp accent bar drawn in the tertiary colour under the subtitle.
        Divider(
            modifier = Modifier
                .size(width = 50.dp, height = 2.dp)
                .shadow(
                    shape = shapes.small, elevation = 0.dp, clip =
                    true
                ),
            color = tertiary,
        )

        // The email field appears only when an email was supplied, and it is disabled with
        // deactivated colours so the user can see it but not edit it.
        if (email != null) {
            SimpleTextField(
                modifier = Modifier
                    .padding(top = 42.dp)
                    .fillMaxWidth(),
                fieldState = emailField,
                enabled = false,
                backgroundColor = deactivatedBgColor,
                style = LocalTextStyle.current.copy(color = deactivatedColor),
                keyboardOptions = emailKeyboardOptions.copy(imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(onNext = { localFocusManager.moveFocus(FocusDirection.Down) }),
            )
        }

        // When the email field is hidden, this field takes the 42 dp top gap. That keeps the first
        // input at the same distance below the divider in both layouts.
        SimpleTextField(
            modifier = Modifier
                .padding(top = if (email != null) 12.dp else 42.dp)
                .fillMaxWidth(),
            fieldState = nameField,
            labelResId = R.string.register_input_last_name,
            keyboardOptions = textKeyboardOptions.copy(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onNext = { localFocusManager.moveFocus(FocusDirection.Down) }),
        )


        // Ticking flips the saved flag. Tapping a link span hides the keyboard first, then passes
        // the span's item to the web view callback.
        AgreementCheckbox(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 19.dp),
            checked = checked,
            data = termsAndConditions,
            clickableTextStyle = clickableTextSpanStyle,
            onCheck = { checked = !checked },
            onClick = {
                localSoftwareKeyboardController?.hide()
                onWebViewClick(it.item)
            })

        // The checks run in order: first the name validity, then the agreement, and only then the
        // keyboard is hidden and the trimmed-free field value is submitted. An invalid name
        // therefore returns before any toast about the terms.
        PrimaryButton(
            onClick = {
                if (!nameField.isFormValid()) return@PrimaryButton
                if (!checked) {
                    // This fixed literal is shown when the agreement box is unticked, and nothing
                    // is submitted.
                    context.toast("Bifați termenii și condițiile de utilizare")
                    return@PrimaryButton
                }
                localSoftwareKeyboardController?.hide()
                onSubmit(nameField.value)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 36.dp),
            text = stringResource(R.string.generic_continue)
        )
    }
}


/**
 * Renders the screen with an empty token, an empty name and a null email. In this preview the
 * email field is hidden and the name field takes the 42 dp top gap.
 */
@Preview
@Composable
fun GoogleRegisterScreenPreview() {
    SocialRegisterScreen(
        token = "",
        email = null,
        name = "",
        provider = Provider.GOOGLE,
        onBackClick = {},
        onWebViewClick = {},
        onRegisterSuccess = {}
    )
}
