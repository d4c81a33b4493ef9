/*
 * Shows the page at a given URL inside a screen with a top bar whose up icon calls onBackClick.
 * The URL feeds a remembered WebView state, and the embedded WebView reads that state to load and
 * show the page, with JavaScript turned on.
 */
package ro.daltenix.app.ui.webview

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState
import ro.daltenix.app.R
import ro.daltenix.app.services.TrackScreen
import ro.daltenix.app.ui.views.EmptyAppBar
import ro.daltenix.app.ui.views.ProgressOverlay

@Composable
fun WebViewScreen(
    url: String,
    onBackClick: () -> Unit,
) {
    TrackScreen("WebView")

    // The state is remembered per URL, so a recomposition with the same URL keeps the current page
    // while a new URL loads afresh.
    val webViewState = rememberWebViewState(url = url)

    Scaffold(
        modifier = Modifier.statusBarsPadding(),
        topBar = {
            EmptyAppBar(
                icon = painterResource(R.drawable.ic_nav_up),
                onBack = onBackClick,
            )
        },
        content = { paddingValues: PaddingValues ->
            ProgressOverlay(false, Modifier.fillMaxSize().padding(paddingValues)) {
                // JavaScript is switched on in onCreated, when the WebView is first built.
                WebView(
                    state = webViewState,
                    modifier = Modifier.statusBarsPadding().fillMaxSize(),
                    onCreated = { it.settings.javaScriptEnabled = true },
                )
            }
        },
    )
}
