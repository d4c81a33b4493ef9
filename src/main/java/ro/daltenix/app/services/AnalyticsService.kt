package ro.daltenix.app.services

import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.staticCompositionLocalOf
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Records the user's actions and the screens they open. No analytics host is reachable here, so
 * each event goes to the device log.
 */
@Singleton
class AnalyticsService @Inject constructor() {
    fun logEvent(name: String) {
        Log.i("Analytics", name)
    }
}

val LocalAnalyticsService = staticCompositionLocalOf<AnalyticsService> { noLocalProvidedFor("AnalyticsService") }

/**
 * Logs the screen once when it enters the composition.
 */
@Composable
fun TrackScreen(screenName: String) {
    val analyticsService = LocalAnalyticsService.current
    LaunchedEffect(screenName) {
        analyticsService.logEvent("screen_$screenName")
    }
}

fun noLocalProvidedFor(name: String): Nothing = error("CompositionLocal $name not present")
