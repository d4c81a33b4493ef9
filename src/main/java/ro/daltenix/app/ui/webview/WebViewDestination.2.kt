package ro.daltenix.app.ui.webview

import androidx.navigation.NavGraphBuilder
import ro.daltenix.app.utils.composable

fun NavGraphBuilder.dashboardWebView(onBackClick: () -> Unit) {
    // If the destination decodes to null, nothing is drawn for this route.
    composable(WebViewDestination) { destination ->
        destination?.also { WebViewScreen(it.url, onBackClick) }
    }
}

/**
 * Same body as the dashboard route; only the destination key differs.
 */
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
