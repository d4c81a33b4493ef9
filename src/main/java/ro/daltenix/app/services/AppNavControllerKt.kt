@file:JvmName("AppNavControllerKt")

package ro.daltenix.app.services

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Static local: reading it with no provider fails, and replacing the value recomposes the whole
 * subtree.
 */
val LocalAppNavController = staticCompositionLocalOf<AppNavController> { noLocalProvidedFor("AppNavController") }
