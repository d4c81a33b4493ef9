/*
 * Hosts the Compose UI and feeds notification deep links into it. Intents carrying the
 * NOTIFICATION_DEEPLINK extra, whether at first creation or through onNewIntent, are transformed
 * and emitted into deepLinksFlow. The UI reaches that flow through the DeepLinks object provided
 * by LocalDeepLinks. Each emission is held back until the flow has at least one collector.
 */
package ro.daltenix.app.ui

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ro.daltenix.app.DalteNixApplication
import ro.daltenix.app.services.NOTIFICATION_DEEPLINK
import ro.daltenix.app.services.noLocalProvidedFor
import ro.daltenix.app.ui.theme.DalteNixTheme

@AndroidEntryPoint
class MainActivity : ComponentActivity(), GeneratedComponentManager<Any> {
    /**
     * Starts as null and holds the latest transformed link; being a StateFlow, a value equal to
     * the current one does not reach collectors again.
     */
    val deepLinksFlow = MutableStateFlow<Uri?>(null)

    // What Hilt would generate: hiltViewModel() finds the view models through this component.
    private val component by lazy { (application as DalteNixApplication).graph.activityComponent() }
    override fun generatedComponent(): Any = component

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both bar colors are transparent, with the light style applied to the status bar.
        enableEdgeToEdge(statusBarStyle = SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT))

        super.onCreate(savedInstanceState)

        // Built once per onCreate and shared with every composable below through the composition
        // local.
        val deepLinks = DeepLinks(deepLinksFlow)
        setContent {
            Surface {
                DalteNixTheme {
                    CompositionLocalProvider(LocalDeepLinks provides deepLinks) {
                        DalteNixApp()
                    }
                }
            }
        }

        // On recreation the link is not handled again, so a link that was already delivered is not
        // replayed.
        if (savedInstanceState == null) {
            handleIntent(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        // A missing extra or an empty string leaves the flow untouched.
        val deeplink = intent.getStringExtra(NOTIFICATION_DEEPLINK) ?: return
        if (deeplink.isEmpty()) return

        // Replaces the stored intent so later reads of intent no longer carry the link.
        this.intent = Intent()

        // Emit the deep link once the flow has a subscriber, then stop waiting
        var job: Job? = null
        job = lifecycleScope.launch {
            // With distinctUntilChanged only changes reach onEach, so counts 0, 1, 2 give false
            // then true and the link is emitted once, at the first subscriber.
            deepLinksFlow.subscriptionCount.map { count -> count > 0 }.distinctUntilChanged()
                .onEach { shouldEmit ->
                    if (!shouldEmit) return@onEach

                    val transformedLink = DeepLinkTransformer.transformDeepLink(deeplink)
                    deepLinksFlow.emit(transformedLink)

                    // Stops the collection so later subscriber changes cannot emit the same link
                    // again.
                    job?.cancel()
                    job = null
                }
                .collect()
        }
    }
}

/**
 * There is no default value: reading it outside the provider set up in onCreate goes to
 * noLocalProvidedFor.
 */
val LocalDeepLinks = staticCompositionLocalOf<DeepLinks> {
    noLocalProvidedFor("DeepLinks")
}

/**
 * No DeepLinks provider is set up here.
 */
@Preview(showBackground = true)
@Composable
fun DefaultPreview() {
    DalteNixTheme {
        MainApp()
    }
}
