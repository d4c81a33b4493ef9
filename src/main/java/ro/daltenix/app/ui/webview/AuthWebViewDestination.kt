/*
 * Defines the auth web view destination under its own auth/webView route. Its companion is typed
 * for WebViewDestination, and action() builds the path the same way as the other web view
 * destinations.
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
class AuthWebViewDestination(val url: String) : NavDestination {

    companion object : NavDestinationConfig<WebViewDestination> {
        override val route = "auth/webView/{url}"

        override val args = listOf(
            navArgument("url") {
                type = NavType.StringType
                nullable = false
            }
        )

        override val deepLinks = listOf<NavDeepLink>()
    }

    override fun action(): String {
        // Characters other than letters, digits and a few marks are percent-encoded as UTF-8, so
        // the {url} placeholder receives exactly one segment.
        val encodedUrl = URLEncoder.encode(url, StandardCharsets.UTF_8.name())
        return route.replace("{url}", encodedUrl)
    }
}
