/*
 * Wraps a NavHostController so Compose screens can navigate and know whether to show the bottom
 * bar. On construction the object registers itself as a destination-changed listener. After that,
 * each destination change recomputes shouldShowBottomBar from the new route, and composables
 * observe it as state. rememberNavControllerState keeps one instance per controller across
 * recompositions.
 */
package ro.daltenix.app.ui

import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import ro.daltenix.app.ui.account.ChangePasswordDestination
import ro.daltenix.app.ui.account.DeleteAccountDestination
import ro.daltenix.app.ui.account.EditNameDestination
import ro.daltenix.app.ui.account.PreviewProfileDestination
import ro.daltenix.app.ui.notifications.NotificationsDestination
import ro.daltenix.app.ui.notifications.NotificationsDetailsDestination
import ro.daltenix.app.ui.tags.TagsDestination
import ro.daltenix.app.ui.webview.AccountWebViewDestination
import ro.daltenix.app.ui.webview.WebViewDestination

class NavControllerState(
    val navController: NavHostController,
) : NavController.OnDestinationChangedListener {

    /**
     * Starts true so the bar shows before the first destination callback arrives; the private
     * setter leaves this class as the only writer.
     */
    var shouldShowBottomBar: MutableState<Boolean> = mutableStateOf(true)
        private set

    init {
        navController.addOnDestinationChangedListener(this)
    }

    /**
     * Reading this inside a composable subscribes to back stack changes, so the caller recomposes
     * when the top entry changes; it is null while the back stack has no entry.
     */
    val currentDestination: NavDestination?
        @Composable get() = navController.currentBackStackEntryAsState().value?.destination

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?,
    ) {
        // The bottom bar is hidden on these detail screens
        shouldShowBottomBar.value = !(destination.route in listOf(
            PreviewProfileDestination.route,
            EditNameDestination.route,
            ChangePasswordDestination.route,
            DeleteAccountDestination.route,
            TagsDestination.route,
            NotificationsDestination.route,
            AccountWebViewDestination.route,
            WebViewDestination.route,
            NotificationsDetailsDestination.route
        ))
    }

    fun navigate(route: String, isTopDestination: Boolean = false) {
        if (isTopDestination) {
            // Tab-style navigation pops back to the graph's start destination and saves the popped
            // screens' state. It skips pushing a second copy when the route is already on top, and
            // restores that route's saved state when it is revisited.
            navController.navigate(route) {
                popUpTo(navController.graph.findStartDestination().id) {
                    saveState = true
                }
                launchSingleTop = true
                restoreState = true
            }
        } else {
            // Pushes the route onto the current back stack without popping anything.
            navController.navigate(route)
        }
    }

    fun navigate(destination: Uri) {
        navController.navigate(destination)
    }

    fun popBackStack(route: String, inclusive: Boolean = false) {
        // Pops down to the entry matching route; with inclusive true, that entry is removed as
        // well.
        navController.popBackStack(route, inclusive)
    }

    fun onBackClick() {
        navController.popBackStack()
    }
}

/**
 * Keyed on controller, so passing a different controller builds a new state object.
 */
@Composable
fun rememberNavControllerState(
    controller: NavHostController = rememberNavController()
): NavControllerState = remember(controller) {
    NavControllerState(controller)
}
