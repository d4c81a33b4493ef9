/*
 * Declares the dashboard web view destination and registers all three web view routes in a
 * navigation graph. Each register function hands its destination config to composable, which
 * supplies the destination. When one arrives, WebViewScreen shows its url with the given back
 * handler.
 */
package ro.daltenix.app.ui.webview

import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.navArgument
import kotlinx.serialization.Serializable
import ro.daltenix.app.utils.NavDestination
import ro.daltenix.app.utils.NavDestinationConfig
import ro.daltenix.app.utils.composable
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

@Serializable
class WebViewDestination(val url: String) : NavDestination {

    companion object : NavDestinationConfig<WebViewDestination> {
        /**
         * The {url} name must match the navArgument name and the placeholder replaced in action().
         */
        override val route = "webView/{url}"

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

fun NavGraphBuilder.dashboardWebView(onBackClick: () -> Unit) {
    composable(WebViewDestination) { destination ->
        destination?.also { WebViewScreen(it.url, onBackClick) }
    }
}

fun NavGraphBuilder.accountWebView(onBackClick: () -> Unit) {
    composable(AccountWebViewDestination) { destination ->
        destination?.also { WebViewScreen(it.url, onBackClick) }
    }
}

fun NavGraphBuilder.authWebView(onBackClick: () -> Unit) {
    // The auth route decodes its arguments as a plain WebViewDestination
    composable<WebViewDestination>(AuthWebViewDestination) { destination ->
        destination?.also { WebViewScreen(it.url, onBackClick) }
    }
}
