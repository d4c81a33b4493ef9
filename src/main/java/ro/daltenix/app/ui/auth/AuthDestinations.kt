/*
 * Registers the authentication screens as composable destinations on a NavGraphBuilder, each under
 * its destination object's route, arguments and deep links. authGraph keeps no state and makes no
 * navigation calls of its own: every screen event is passed straight to a caller-supplied
 * callback, so the caller decides where each event leads. Several screens share callbacks, so
 * closing, finishing login and logging out all end in onCloseClick. Only the social registration
 * route reads its arguments, decoding the entry's bundle through NavJsonAdapter into a
 * SocialRegisterDestination before the screen is composed.
 */
package ro.daltenix.app.ui.auth

import android.os.Bundle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import kotlin.reflect.typeOf
import net.mready.json.internal.JsonPath
import ro.daltenix.app.ui.auth.login.LoginScreen
import ro.daltenix.app.ui.auth.register.RegisterScreen
import ro.daltenix.app.ui.auth.register.social.SocialRegisterScreen
import ro.daltenix.app.ui.auth.resetpassword.ResetPasswordScreen
import ro.daltenix.app.ui.tags.TagsDestination
import ro.daltenix.app.ui.tags.TagsScreen
import ro.daltenix.app.ui.validation.EmailValidationDestination
import ro.daltenix.app.ui.validation.emailvalidation.EmailValidationScreen
import ro.daltenix.app.ui.webview.authWebView
import ro.daltenix.app.utils.NavJsonAdapter
import ro.daltenix.app.utils.toProvider

// Decodes the destination from the arguments bundle of the back stack entry
private inline fun <reified T> NavBackStackEntry.toDestination(): T? =
    NavJsonAdapter.fromJson(
        NavJsonAdapter.wrapInternal(arguments, typeOf<Bundle?>(), JsonPath.ROOT),
        typeOf<T?>()
    ) as T?

fun NavGraphBuilder.authGraph(
    onCloseClick: () -> Unit,
    onBackClick: () -> Unit,
    onRegisterClick: () -> Unit,
    onLoginClick: () -> Unit,
    onSocialLoginClick: (name: String, email: String?, provider: String, token: String) -> Unit,
    onWebViewClick: (String) -> Unit,
    onResetPasswordClick: () -> Unit,
    onValidateEmail: () -> Unit,
    onSelectTags: () -> Unit,
) {
    composable(
        route = IntroDestination.route,
        arguments = IntroDestination.args,
        deepLinks = IntroDestination.deepLinks,
    ) {
        // The intro screen's social login reports the name, the optional email, the provider and
        // the token, which the caller can use to open social registration.
        IntroScreen(
            onClose = onCloseClick,
            onRegister = onRegisterClick,
            onLogin = onLoginClick,
            onSocialLogin = onSocialLoginClick
        )
    }

    composable(
        route = RegisterDestination.route,
        arguments = RegisterDestination.args,
        deepLinks = RegisterDestination.deepLinks,
    ) {
        RegisterScreen(
            onBackClick = onBackClick,
            onWebViewClick = onWebViewClick,
            onValidateEmail = onValidateEmail
        )
    }

    composable(
        route = LoginDestination.route,
        arguments = LoginDestination.args,
        deepLinks = LoginDestination.deepLinks,
    ) {
        // A successful login ends the auth flow through onCloseClick rather than going back.
        LoginScreen(
            onNavigation = onBackClick,
            onResetPassword = onResetPasswordClick,
            onLoginSuccess = onCloseClick,
            onValidateEmail = onValidateEmail
        )
    }

    composable(
        route = ResetPasswordDestination.route,
        arguments = ResetPasswordDestination.args,
        deepLinks = ResetPasswordDestination.deepLinks,
    ) {
        ResetPasswordScreen(
            onNavigation = onBackClick
        )
    }

    // The web view destination is registered by authWebView and receives only the back callback.
    authWebView(onBackClick)

    composable(
        route = EmailValidationDestination.route,
        arguments = EmailValidationDestination.args,
        deepLinks = EmailValidationDestination.deepLinks,
    ) {
        // Logging out here leaves the auth flow through the same close callback as the other
        // exits.
        EmailValidationScreen(
            onTagsClick = onSelectTags,
            onLogoutClick = onCloseClick,
        )
    }

    composable(
        route = TagsDestination.route,
        arguments = TagsDestination.args,
        deepLinks = TagsDestination.deepLinks,
    ) {
        // Within the auth graph the tags screen is always opened in its first-run form and
        // closes through onCloseClick.
        TagsScreen(initialCloseNavigation = true, onBackClick = onCloseClick)
    }

    // This is the only route whose arguments are read, since the screen needs the token, email,
    // name and provider from the social login.
    composable(
        route = SocialRegisterDestination.route,
        arguments = SocialRegisterDestination.args,
        deepLinks = SocialRegisterDestination.deepLinks,
    ) {
        // When decoding the bundle yields null, the let block is skipped and nothing is composed
        // for this entry; otherwise the provider string is mapped with toProvider, and a
        // successful registration continues to tag selection.
        it.toDestination<SocialRegisterDestination>()?.let { destination ->
            SocialRegisterScreen(
                token = destination.token,
                email = destination.email,
                name = destination.name,
                provider = destination.provider.toProvider(),
                onBackClick = onBackClick,
                onWebViewClick = onWebViewClick,
                onRegisterSuccess = onSelectTags,
            )
        }
    }
}
