/*
 * Shows the email-validation step, where the user types a code sent by email, can ask for it to be
 * resent, or leaves by logging out. EmailValidationScreen collects three state flows from
 * EmailValidationViewModel (user data, logout and code validation) and passes all three to a
 * progress overlay as its loading flag. It hands the loaded user to EmailValidationContent, which
 * reports the typed code and resend clicks back through callbacks. Each callback logs an analytics
 * event before calling the view model. A successful validation or logout calls the matching
 * navigation callback and then resets that flow, and a failed validation opens an error dialog
 * whose OK also resets it.
 */
package ro.daltenix.app.ui.validation.emailvalidation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import ro.daltenix.app.R
import ro.daltenix.app.services.LocalAnalyticsService
import ro.daltenix.app.services.TrackScreen
import ro.daltenix.app.ui.account.UserViewModel
import ro.daltenix.app.ui.theme.shapes
import ro.daltenix.app.ui.theme.tertiary
import ro.daltenix.app.ui.theme.typography
import ro.daltenix.app.ui.views.ClickableLinkText
import ro.daltenix.app.ui.views.ClickableTextData
import ro.daltenix.app.ui.views.DialogButton
import ro.daltenix.app.ui.views.EmptyAppBar
import ro.daltenix.app.ui.views.GeneralErrorDialog
import ro.daltenix.app.ui.views.ProgressOverlay
import ro.daltenix.app.ui.views.ResendCodeStateManager
import ro.daltenix.app.ui.views.VerificationCode
import ro.daltenix.app.ui.views.VerificationCodeResendState
import ro.daltenix.app.ui.views.errorMessageFromException
import ro.daltenix.app.ui.views.textfield.emailKeyboardOptions
import ro.daltenix.app.ui.views.textfield.emptyValidator
import ro.daltenix.app.ui.views.textfield.isFormValid
import ro.daltenix.app.ui.views.textfield.rememberFieldState
import ro.daltenix.app.ui.views.textfield.SimpleTextField
import ro.daltenix.app.utils.anyFailed
import ro.daltenix.app.utils.anyLoading
import ro.daltenix.app.utils.getFailed
import ro.daltenix.app.utils.getSuccess
import ro.daltenix.app.utils.isSuccess
import ro.daltenix.app.utils.reset
import unnamed.PrimaryButton

/**
 * Segments for ClickableLinkText: a plain lead-in, then a clickable segment tagged "send" with an
 * empty annotation. The click handler in EmailValidationContent does not read which segment was
 * hit and always calls onResendClick.
 */
val resendValidationCode = listOf(
    ClickableTextData(
        text = "Nu ai primit codul de validare? ",
    ),
    ClickableTextData(
        text = "Retrimite",
        tag = "send",
        annotation = ""
    )
)

@Composable
fun EmailValidationScreen(
    model: EmailValidationViewModel = hiltViewModel(),
    onTagsClick: () -> Unit,
    onLogoutClick: () -> Unit
) {
    TrackScreen(screenName = "EmailValidation")
    val analytics = LocalAnalyticsService.current
    // The three collected states drive everything below, and their loading flags combine into the
    // overlay's isLoading. The resend manager is held as a plain reference, and
    // EmailValidationContent reads its state directly.
    val userDataState by model.userDataFlow.collectAsState()
    val logoutState by model.logoutFlow.collectAsState()
    val codeValidationState by model.codeValidationFlow.collectAsState()
    val resendState = model.resendCodeStateManager
    // rememberSaveable keeps the confirmation flag across recreation, so a dialog that is open
    // when the configuration changes is still shown afterwards.
    var showLogoutDialog by rememberSaveable {
        mutableStateOf(false)
    }

    // Always enabled, so system back never pops this screen directly. It opens the logout
    // confirmation, just as the top-bar icon does.
    BackHandler(true) {
        showLogoutDialog = true
    }

    Scaffold(
        modifier = Modifier.statusBarsPadding(),
        topBar = {
            EmptyAppBar(
                icon = painterResource(id = R.drawable.ic_nav_logout),
                onBack = {
                    showLogoutDialog = true
                }
            )
        }
    ) { paddings ->
        ProgressOverlay(
            isLoading = anyLoading(
                userDataState,
                logoutState,
                codeValidationState
            ),
            modifier = Modifier
                .fillMaxSize()
                .padding(paddings)
        ) {

            // Content is composed only in the success state. getSuccess() feeds the nullable
            // UserViewModel parameter, which is why EmailValidationContent null-checks the email.
            if (userDataState.isSuccess) {
                EmailValidationContent(
                    modifier = Modifier.padding(horizontal = 24.dp, vertical = 16.dp),
                    model = userDataState.getSuccess(),
                    manager = resendState,
                    onValidateClick = {
                        analytics.logEvent("EmailValidation_submitValidationCode")
                        model.validateCode(it)
                    },
                    onResendClick = {
                        analytics.logEvent("EmailValidation_clickResendEmail")
                        model.resendEmailValidation()
                    }
                )
            }

            // Runs during composition. Calling reset right after the navigation callback means the
            // next recomposition no longer sees success, so onTagsClick is not called again for
            // the same result.
            if (codeValidationState.isSuccess) {
                onTagsClick()
                model.codeValidationFlow.reset()
            }

            // Same pattern as validation: navigate once, then reset so a later recomposition does
            // not repeat the logout navigation.
            if (logoutState.isSuccess) {
                onLogoutClick()
                model.logoutFlow.reset()
            }

            // The dialog stays until OK resets the validation flow. After that reset anyFailed no
            // longer holds, so the dialog leaves composition.
            if (codeValidationState.anyFailed()) {
                GeneralErrorDialog(
                    message = errorMessageFromException(codeValidationState.getFailed()),
                    positiveButton = DialogButton(
                        stringResource(R.string.generic_ok),
                        onClick = { model.codeValidationFlow.reset() }
                    )
                )
            }

            // Outside taps and back presses cannot dismiss this dialog, so only its two buttons
            // close it. The positive button clears the flag before calling logout, so the dialog
            // is gone while the logout flow is loading under the overlay.
            if (showLogoutDialog) {
                GeneralErrorDialog(
                    title = stringResource(id = R.string.account_dialog_logout_title),
                    properties = DialogProperties(
                        dismissOnClickOutside = false,
                        dismissOnBackPress = false
                    ),
                    positiveButton = DialogButton(
                        stringResource(R.string.account_dialog_logout_positive),
                        onClick = {
                            analytics.logEvent("EmailValidation_clickLogout")
                            showLogoutDialog = false
                            model.logout()
                        }
                    ),
                    negativeButton = DialogButton(
                        stringResource(R.string.account_dialog_logout_negative),
                        onClick = { showLogoutDialog = false }
                    )
                )
            }
        }
    }
}

/**
 * Holds only the code field's state itself. Submitting and resending go up through onValidateClick
 * and onResendClick, and the countdown and availability come from manager.
 */
@Composable
private fun EmailValidationContent(
    modifier: Modifier,
    model: UserViewModel?,
    manager: ResendCodeStateManager,
    onValidateClick: (String) -> Unit,
    onResendClick: () -> Unit,
) {
    val keyboard = LocalSoftwareKeyboardController.current
    // The field is checked with emptyValidator and the hint error text. Both submit paths call
    // isFormValid(codeState) first and pass codeState.value to onValidateClick only when it
    // returns true.
    val codeState = rememberFieldState(
        validators = emptyValidator(stringResource(R.string.validation_hint_error))
    )
    LazyColumn(modifier = modifier) {
        item {
            Text(
                text = stringResource(R.string.validation_title),
                modifier = Modifier.fillMaxWidth(),
                style = typography.h4
            )
            Text(
                text = stringResource(R.string.validation_subtitle),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp),
                style = typography.subtitle2.copy(fontWeight = FontWeight.Normal)
            )

            // This row is omitted when model or its email is null, and its 24dp bottom padding is
            // dropped with it.
            model?.email?.let { email ->
                Text(
                    text = email,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 24.dp),
                    style = typography.subtitle2.copy(
                        color = tertiary,
                        fontWeight = FontWeight.Medium
                    )
                )
            }

            Divider(
                modifier = Modifier
                    .size(50.dp, height = 2.dp)
                    .shadow(0.dp, shapes.small, true),
                color = tertiary
            )

            // The Box stacks VerificationCode on top of the text field, aligned CenterEnd with
            // 16dp end padding, so it sits inside the field's right edge.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 36.dp, bottom = 16.dp)
            ) {
                // The keyboard's Done action repeats the primary button's logic: hide the
                // keyboard, validate, then submit. The field uses emailKeyboardOptions with the
                // IME action changed to Done.
                SimpleTextField(
                    modifier = Modifier.fillMaxWidth(),
                    fieldState = codeState,
                    placeholderResId = R.string.validation_hint,
                    keyboardOptions = emailKeyboardOptions.copy(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = {
                        keyboard?.hide()
                        if (isFormValid(codeState)) onValidateClick(codeState.value)
                    }),
                    maxLength = 7
                )
                VerificationCode(
                    manager = manager,
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 16.dp)
                )
            }

            // Same guarded submit as the Done action. If validation fails, nothing is sent to the
            // view model.
            PrimaryButton(
                text = stringResource(R.string.validation_validate),
                onClick = {
                    keyboard?.hide()
                    if (isFormValid(codeState)) onValidateClick(codeState.value)
                }
            )
        }
        // The second list item holds only the resend link, so it is empty whenever resend is
        // unavailable.
        item {
            // The resend link appears only while manager.state is
            // VerificationCodeResendState.Available. In any other state this item draws nothing.
            if (manager.state is VerificationCodeResendState.Available) {
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.CenterEnd
                ) {
                    ClickableLinkText(
                        style = MaterialTheme.typography.subtitle2.copy(fontWeight = FontWeight.Normal),
                        clickableTextStyle = SpanStyle(
                            color = tertiary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            textDecoration = TextDecoration.Underline
                        ),
                        data = resendValidationCode,
                        modifier = Modifier.padding(top = 24.dp),
                        onClick = { onResendClick() }
                    )
                }
            }
        }
    }
}
