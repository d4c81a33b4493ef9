/*
 * Defines the account web view as a navigation destination. Its companion supplies the route
 * pattern and the required url argument, and action() fills that pattern.
 */
package ro.daltenix.app.ui.webview

import androidx.navigation.NavDeepLink
import androidx.navigation.NavType
import androidx.navigation.navArgument
import kotlinx.serialization.Serializable
import ro.daltenix.app.utils.NavDestination
import ro.daltenix.app.utils.NavDestinationConfig
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

@Serializable
class AccountWebViewDestination(val url: String) : NavDestination {

    companion object : NavDestinationConfig<AccountWebViewDestination> {
        override val route = "account/webView/{url}"

        override val args = listOf(
            navArgument("url") {
                type = NavType.StringType
                nullable = false
            }
        )

        override val deepLinks = listOf<NavDeepLink>()
    }

    override fun action(): String {
        val encodedUrl = URLEncoder.encode(url, StandardCharsets.UTF_8.name())
        return route.replace("{url}", encodedUrl)
    }
}
