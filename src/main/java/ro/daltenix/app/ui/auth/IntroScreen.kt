/*
 * Shows the authentication intro screen: a cropped illustration with a close button, a title and
 * subtitle, and buttons to register, continue with Google, continue with Facebook or log in. The
 * Google and Facebook buttons start their login activities through activity-result launchers. A
 * successful result passes token, email and name to IntroViewModel.checkIfUserExists with the
 * matching Provider. The screen then watches existingUserFlow: a success of true closes it, any
 * other success forwards the model's stored social credentials to onSocialLogin, and a failure
 * shows an error dialog. Each click is logged through the analytics service before its action
 * runs.
 */
package ro.daltenix.app.ui.auth

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import ro.daltenix.app.R
import ro.daltenix.app.api.endpoints.Provider
import ro.daltenix.app.services.LocalAnalyticsService
import ro.daltenix.app.services.TrackScreen
import ro.daltenix.app.ui.auth.login.facebook.FACEBOOK_RESULT_ERROR
import ro.daltenix.app.ui.auth.login.facebook.FacebookLoginActivity
import ro.daltenix.app.ui.auth.login.google.GoogleLoginActivity
import ro.daltenix.app.ui.auth.login.google.OAuthLoginResult
import ro.daltenix.app.ui.auth.login.google.OAuthLoginState
import ro.daltenix.app.ui.theme.border
import ro.daltenix.app.ui.theme.typography
import ro.daltenix.app.ui.views.ClickableTextData
import ro.daltenix.app.ui.views.DialogButton
import ro.daltenix.app.ui.views.ProgressOverlay
import ro.daltenix.app.ui.views.GeneralErrorDialog
import ro.daltenix.app.ui.views.createAnnotatedString
import ro.daltenix.app.ui.views.errorMessageFromException
import ro.daltenix.app.utils.getFailed
import ro.daltenix.app.utils.getSuccess
import ro.daltenix.app.utils.isFailed
import ro.daltenix.app.utils.isLoading
import ro.daltenix.app.utils.isSuccess
import ro.daltenix.app.utils.reset
import ro.daltenix.app.utils.toast
import unnamed.PrimaryButton

/**
 * Label parts for the Google button: plain lead-in text, then the provider name tagged "google";
 * createAnnotatedString combines them with annotatedStringSpanStyle.
 */
private val googleString = listOf(
    ClickableTextData(text = "Continuă cu"),
    ClickableTextData(
        text = "Google",
        tag = "google",
        ""
    )
)
/**
 * Same two-part layout as googleString, with the provider name tagged "facebook".
 */
private val facebookString = listOf(
    ClickableTextData(text = "Continuă cu"),
    ClickableTextData(
        text = "Facebook",
        tag = "facebook",
        ""
    )
)
/**
 * Shared by both provider labels when they are passed to createAnnotatedString: 14 sp, bold.
 */
private val annotatedStringSpanStyle = SpanStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold)

/**
 * Navigation is left to the callbacks; the composable itself tracks the screen, launches the login
 * activities and reacts to the model's check. onSocialLogin receives name, a nullable email, the
 * provider string and the token.
 */
@Composable
fun IntroScreen(
    model: IntroViewModel = hiltViewModel(),
    onClose: () -> Unit,
    onRegister: () -> Unit,
    onLogin: () -> Unit,
    onSocialLogin: (name: String, email: String?, provider: String, token: String) -> Unit
) {
    TrackScreen("AuthIntro")
    val analyticsService = LocalAnalyticsService.current
    val context = LocalContext.current
    // A null result or any code other than RESULT_OK shows a toast. An OK result that is not
    // OAuthLoginState.Success does nothing. Being remembered, the launcher keeps its registration
    // across recompositions, so the button below can launch it at any time.
    val oauthGoogleLauncher =
        rememberLauncherForActivityResult(OAuthLoginResult()) { oauthLoginResult ->
            if (oauthLoginResult == null || oauthLoginResult.code != Activity.RESULT_OK) {
                toast(context, "Error, something happened")
            } else if (oauthLoginResult is OAuthLoginState.Success) {
                val token = oauthLoginResult.token
                val email = oauthLoginResult.email
                val name = oauthLoginResult.name
                model.checkIfUserExists(
                    token = token,
                    email = email,
                    provider = Provider.GOOGLE,
                    name = name
                )
            }
        }
    // Unlike the Google launcher, a failure here is silent unless its code equals
    // FACEBOOK_RESULT_ERROR. A null result or another non-OK code, such as
    // Activity.RESULT_CANCELED, shows nothing.
    val oauthFacebookLauncher =
        rememberLauncherForActivityResult(OAuthLoginResult()) { oauthLoginResult ->
            if (oauthLoginResult == null || oauthLoginResult.code != Activity.RESULT_OK) {
                // Only this result code is reported to the user
                if (oauthLoginResult?.code == FACEBOOK_RESULT_ERROR) {
                    toast(context, "Error, something happened")
                }
            } else if (oauthLoginResult is OAuthLoginState.Success) {
                val token = oauthLoginResult.token
                val email = oauthLoginResult.email
                val name = oauthLoginResult.name
                model.checkIfUserExists(
                    token,
                    email,
                    provider = Provider.FACEBOOK,
                    name = name
                )
            }
        }
    BackHandler(enabled = false) {
        onClose()
    }
    // The state of the existence check drives three things: the effect below, the loading overlay
    // and the error dialog.
    val userExists by model.existingUserFlow.collectAsState()
    // Keyed on userExists, so the block reruns each time the flow holds a new value. Only success
    // is acted on here; loading and failure are handled by the overlay and the dialog.
    LaunchedEffect(userExists) {
        if (userExists.isSuccess) {
            when (userExists.getSuccess()) {
                // Only a success value of true closes the screen; false or null falls through to
                // the else branch.
                true -> {
                    onClose()
                }
                else -> {
                    // socialCredentials holds token, name and provider in that order. onSocialLogin
                    // takes them as name, email, provider string and token.
                    val (token, name, provider) = model.socialCredentials
                    // The email comes from model.email rather than from socialCredentials. The
                    // provider is passed as the string held in its provider property.
                    onSocialLogin(
                        name,
                        model.email,
                        provider.provider,
                        token
                    )
                }
            }

            // Runs after either branch has acted on the success; the dialog's OK button calls the
            // same reset for a failed check.
            model.existingUserFlow.reset()
        }
    }
    // Insets pad only the horizontal and bottom system bars, so the illustration extends under the
    // status bar while the close button adds statusBarsPadding itself. The overlay shows while the
    // check reports loading.
    ProgressOverlay(
        isLoading = userExists.isLoading(),
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.systemBars.only(WindowInsetsSides.Horizontal + WindowInsetsSides.Bottom))
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // Weight 1 with fill lets the unweighted text and buttons below be measured first, and
            // the illustration box takes whatever height remains.
            Box(modifier = Modifier.weight(1f, fill = true)) {
                // Crop scaling fills the box at any aspect ratio by cutting off image edges
                // instead of leaving gaps.
                Image(
                    painter = painterResource(id = R.drawable.illustration_access),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
                // Aligned to the top end of the Box, so it sits over the illustration; the event
                // is logged before onClose runs.
                IconButton(
                    onClick = {
                        analyticsService.logEvent("AuthIntro_clickClose")
                        onClose()
                    }, modifier = Modifier
                        .statusBarsPadding()
                        .padding(top = 12.dp, end = 8.dp)
                        .align(Alignment.TopEnd)
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_close),
                        contentDescription = null,
                        tint = Color.White
                    )
                }
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 32.dp, end = 32.dp, top = 18.dp)
            ) {
                Text(
                    text = stringResource(id = R.string.auth_intro_title),
                    color = colorResource(id = R.color.text_primary),
                    style = typography.h4,
                    modifier = Modifier
                        .wrapContentHeight()
                        .align(Alignment.CenterHorizontally)
                )

                // Keeps the subtitle1 style but overrides its font size to 12 sp.
                Text(
                    text = stringResource(id = R.string.auth_intro_subtitle),
                    color = colorResource(id = R.color.text_primary),
                    style = typography.subtitle1.copy(fontSize = 12.sp),
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .wrapContentHeight()
                        .align(Alignment.CenterHorizontally)
                )
            }
            // Logs the click and calls onRegister directly; no launcher is involved.
            PrimaryButton(
                onClick = {
                    analyticsService.logEvent("AuthIntro_clickRegister")
                    onRegister()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 24.dp, top = 24.dp),
                text = stringResource(id = R.string.auth_intro_register)
            )
            // Launches GoogleLoginActivity through oauthGoogleLauncher, so its result arrives in
            // the Google callback above. Its 12 dp vertical padding also spaces it from the
            // register button and the Facebook button.
            PrimaryButton(
                onClick = {
                    analyticsService.logEvent("AuthIntro_clickLoginGoogle")
                    oauthGoogleLauncher.launch(Intent(context, GoogleLoginActivity::class.java))
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 12.dp),
                icon = R.drawable.ic_btn_auth_google,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.White,
                    contentColor = Color.Black
                ),
                text = createAnnotatedString(
                    data = googleString,
                    style = annotatedStringSpanStyle
                ),
                border = BorderStroke(1.dp, border),
                fontWeight = FontWeight.Normal
            )
            // Routes to FacebookLoginActivity and the Facebook callback. It has horizontal padding
            // only, because the Google button's vertical padding already supplies the gap above.
            PrimaryButton(
                onClick = {
                    analyticsService.logEvent("AuthIntro_clickLoginFacebook")
                    oauthFacebookLauncher.launch(
                        Intent(
                            context,
                            FacebookLoginActivity::class.java
                        )
                    )
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                icon = R.drawable.ic_btn_auth_facebook,
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.White,
                    contentColor = Color.Black
                ),
                text = createAnnotatedString(
                    data = facebookString,
                    style = annotatedStringSpanStyle
                ),
                border = BorderStroke(1.dp, border),
                fontWeight = FontWeight.Normal
            )
            // Plain login without a social provider. The 24 dp bottom padding is added on top of
            // the bottom inset padding from the overlay.
            TextButton(
                onClick = {
                    analyticsService.logEvent("AuthIntro_clickLogin")
                    onLogin()
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 24.dp,
                        end = 24.dp,
                        top = 12.dp,
                        bottom = 24.dp
                    )
            ) {
                Text(
                    text = stringResource(id = R.string.auth_intro_login_now)
                )
            }
        }
    }
    // Drawn outside ProgressOverlay and shown while the check reports a failure. OK calls reset,
    // and the dialog stays for as long as isFailed remains true.
    if (userExists.isFailed()) {
        GeneralErrorDialog(message = errorMessageFromException(userExists.getFailed()),
            positiveButton = DialogButton(
                stringResource(id = R.string.generic_ok),
                onClick = {
                    model.existingUserFlow.reset()
                }
            )
        )
    }
}

/**
 * Supplies no-op callbacks; the model still comes from the default hiltViewModel().
 */
@Preview
@Composable
fun IntroPreview() {
    IntroScreen(onClose = { }, onRegister = { }, onLogin = { }, onSocialLogin = { _, _, _, _ ->

    })
}

/**
 * Public string key constants; nothing in this file reads them.
 */
const val KEY_NAME = "name"
const val KEY_EMAIL = "email"
const val KEY_TOKEN = "token"
const val KEY_PROVIDER = "provider"
const val KEY_ERROR = "error"
