package ro.daltenix.app.ui.auth

import android.net.Uri
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import androidx.navigation.NavType
import androidx.navigation.navArgument
import kotlinx.serialization.Serializable
import ro.daltenix.app.utils.NavDestination
import ro.daltenix.app.utils.NavDestinationConfig

@Serializable
class SocialRegisterDestination(
    val token: String,
    val email: String?,
    val name: String,
    val provider: String
): NavDestination {

    companion object: NavDestinationConfig<SocialRegisterDestination> {
        /**
         * Each {placeholder} in this route must match an argument name declared below; action()
         * fills them in with the encoded values.
         */
        override val route: String = "auth/social?token={token}&email={email}&provider={provider}&name={name}"

        /**
         * Only email may be absent: token, provider and name are non-nullable with no default, so
         * they must always be supplied.
         */
        override val args: List<NamedNavArgument> = listOf(
            navArgument("email") {
                type = NavType.StringType
                nullable = true
                defaultValue = null
            },
            navArgument("token") {
                type = NavType.StringType
                nullable = false
            },
            navArgument("provider") {
                type = NavType.StringType
                nullable = false
            },
            navArgument("name") {
                type = NavType.StringType
                nullable = false
            }
        )

        override val deepLinks: List<NavDeepLink> = emptyList()
    }

    override fun action(): String {
        // Email is substituted only when non-null; otherwise its parameter is left out, so it takes
        // its null default. Each value is URL-encoded, so reserved characters reach the screen whole.
        var newAction = email?.let { route.replace("{email}", Uri.encode(it)) } ?: route.replace("&email={email}", "")
        newAction = newAction.replace("{token}", Uri.encode(token))
        newAction = newAction.replace("{provider}", Uri.encode(provider))
        newAction = newAction.replace("{name}", Uri.encode(name))
        return newAction
    }
}
