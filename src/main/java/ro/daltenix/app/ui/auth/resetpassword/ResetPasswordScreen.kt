/*
 * Resets a forgotten password: it collects an email, validates it and passes it to
 * ResetPasswordViewModel, then shows whatever the view model's resetPasswordFlow state calls for.
 * ResetPasswordScreen collects that flow. It shows the input form while the state is
 * uninitialized, a confirmation panel with the email on success, and an error dialog on failure,
 * with a progress overlay while anything is loading. The dialog's OK button calls reset() on the
 * same flow. ResetPasswordContent never touches the view model; it reports a valid address only
 * through its onSubmit callback.
 */
package ro.daltenix.app.ui.auth.resetpassword

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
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
import ro.daltenix.app.ui.views.textfield.emailKeyboardOptions
import ro.daltenix.app.ui.views.textfield.emailValidator
import ro.daltenix.app.ui.views.textfield.emptyValidator
import ro.daltenix.app.ui.views.textfield.isFormValid
import ro.daltenix.app.ui.views.textfield.rememberFieldState
import ro.daltenix.app.ui.views.textfield.SimpleTextField
import ro.daltenix.app.utils.anyLoading
import ro.daltenix.app.utils.failed
import ro.daltenix.app.utils.isFailed
import ro.daltenix.app.utils.isSuccess
import ro.daltenix.app.utils.isUninitialized
import ro.daltenix.app.utils.reset
import ro.daltenix.app.utils.success
import unnamed.PrimaryButton

// Section: Main Screen

@Composable
fun ResetPasswordScreen(
  model: ResetPasswordViewModel = hiltViewModel(),
  onNavigation: () -> Unit
) {
  TrackScreen("ResetPassword")

  val analytics = LocalAnalyticsService.current

  // collectAsState recomposes the screen each time the flow emits, so every branch below
  // re-evaluates against the latest state.
  val resetPasswordFlowState by model.resetPasswordFlow.collectAsState()

  Scaffold(
    modifier = Modifier.statusBarsPadding(),
    topBar = {
      EmptyAppBar(
        icon = painterResource(id = R.drawable.ic_navbar_back),
        onBack = onNavigation
      )
    }
  ) { contentPadding ->
    ProgressOverlay(isLoading = resetPasswordFlowState.anyLoading()) {
      // These are three separate checks rather than an else-if chain. What appears depends only on
      // which of isUninitialized, isSuccess and isFailed the current state reports.
      if (resetPasswordFlowState.isUninitialized) {
        // The submit callback logs the analytics event before starting the request, so the event
        // is recorded even if the request later fails.
        ResetPasswordContent(
          modifier = Modifier
            .padding(contentPadding)
            .verticalScroll(rememberScrollState()),
          onSubmit = { email ->
            analytics.logEvent("ResetPassword_submitResetPassword")
            model.resetPassword(email = email)
          }
        )
      }

      if (resetPasswordFlowState.isSuccess) {
        // The email shown here comes from the success payload of the flow, not from the text
        // field. The panel therefore reflects what the view model reported.
        ResetPasswordSuccessContent(
          modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
          email = resetPasswordFlowState.success
        )
      }

      if (resetPasswordFlowState.isFailed) {
        // The dialog text is built from the exception held in the failed state.
        GeneralErrorDialog(
          message = errorMessageFromException(error = resetPasswordFlowState.failed),
          positiveButton = DialogButton(stringResource(id = R.string.generic_ok)) {
            // Clearing the flow is what dismisses the dialog. Without it, isFailed would stay true
            // and the dialog would be shown again on every recomposition.
            model.resetPasswordFlow.reset()
          }
        )
      }
    }
  }
}

// Section: Content

@Composable
internal fun ResetPasswordContent(
  modifier: Modifier = Modifier,
  onSubmit: (String) -> Unit
) {
  // The keyboard controller can be absent, which is why every hide call below uses a safe call.
  val keyboard = LocalSoftwareKeyboardController.current

  // Field States
  val emailFieldState = rememberFieldState(
    validators = emptyValidator(stringResource(id = R.string.generic_email_error))
      .plus(emailValidator(stringResource(id = R.string.generic_invalid_email)))
  )

  // The caller's modifier, which carries the scaffold padding and scrolling, comes first, and the
  // 24 dp inner padding is added after it.
  Column(
    modifier = modifier
      .fillMaxSize()
      .padding(24.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    Text(
      modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight(),
      text = stringResource(id = R.string.reset_password_title),
      style = typography.h4
    )
    Text(
      modifier = Modifier
        .fillMaxWidth()
        .padding(top = 4.dp, bottom = 24.dp)
        .wrapContentHeight(),
      text = stringResource(id = R.string.reset_password_subtitle),
      style = typography.subtitle2.copy(fontWeight = FontWeight.Normal)
    )

    // A short 50 by 2 dp accent bar in the tertiary colour separates the heading from the form.
    Divider(
      modifier = Modifier
        .size(50.dp, 2.dp)
        .shadow(0.dp, shape = shapes.small, clip = true),
      color = tertiary
    )

    // The field's state runs two validators built with plus: the empty check first, then the
    // email-format check, each with its own error string.
    SimpleTextField(
      modifier = Modifier
        .padding(top = 42.dp)
        .fillMaxWidth(),
      fieldState = emailFieldState,
      labelResId = R.string.generic_input_email,
      keyboardOptions = emailKeyboardOptions.copy(imeAction = ImeAction.Done),
      keyboardActions = KeyboardActions(onDone = { keyboard?.hide() })
    )

    // A click does nothing unless isFormValid holds. When it does, the keyboard is hidden first
    // and then the field's current value is passed to onSubmit.
    PrimaryButton(
      modifier = Modifier
        .fillMaxWidth()
        .padding(top = 16.dp),
      text = stringResource(id = R.string.reset_password_btn),
      onClick = {
        if (emailFieldState.isFormValid) {
          keyboard?.hide()
          onSubmit(emailFieldState.value)
        }
      }
    )
  }
}

/**
 * Stateless confirmation panel. The email is used twice, once formatted into the subtitle string
 * resource and once as its own highlighted line.
 */
@Composable
internal fun ResetPasswordSuccessContent(
  modifier: Modifier = Modifier,
  email: String
) {
  Column(
    modifier = modifier,
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.Start
  ) {
    Image(
      modifier = Modifier.padding(start = 32.dp, end = 32.dp),
      painter = painterResource(R.drawable.illustration_verify_email),
      contentScale = ContentScale.Crop,
      contentDescription = null
    )
    Text(
      modifier = Modifier
        .fillMaxWidth()
        .padding(start = 32.dp, top = 36.dp, end = 32.dp),
      text = stringResource(id = R.string.reset_password_success_title),
      style = MaterialTheme.typography.h5
    )
    Text(
      modifier = Modifier
        .fillMaxWidth()
        .padding(start = 32.dp, top = 8.dp, end = 32.dp),
      text = stringResource(id = R.string.reset_password_success_subtitle, email),
      style = MaterialTheme.typography.subtitle1
    )
    Text(
      modifier = Modifier
        .fillMaxWidth()
        .padding(start = 32.dp, top = 28.dp, end = 32.dp),
      text = email,
      color = tertiary,
      style = MaterialTheme.typography.subtitle1.copy(fontWeight = FontWeight.Medium)
    )
  }
}

// Section: Previews

@Preview
@Composable
fun ResetPasswordScreenPreview() {
  // No model argument is given, so the preview uses the default hiltViewModel() parameter.
  ResetPasswordScreen(onNavigation = {})
}

@Preview
@Composable
fun ResetPasswordSuccessContentPreview() {
  // Renders the confirmation panel by itself, without any view model or flow state.
  ResetPasswordSuccessContent(email = "")
}
