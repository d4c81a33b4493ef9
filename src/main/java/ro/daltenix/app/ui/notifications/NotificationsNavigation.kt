/*
 * Registers the two notifications screens in a navigation graph, each under its destination's
 * route, arguments and deep links, and passes the shared back callback to both. The details entry
 * wraps the entry's argument Bundle as JSON, deserializes a NotificationsDetailsDestination from
 * it and reads its id.
 */
package ro.daltenix.app.ui.notifications

import android.os.Bundle

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import kotlin.reflect.typeOf

import net.mready.json.internal.JsonPath

import ro.daltenix.app.ui.notifications.details.NotificationDetailsScreen
import ro.daltenix.app.utils.NavJsonAdapter

fun NavGraphBuilder.notifications(onBackClick: () -> Unit) {
  composable(
    route = NotificationsDestination.route,
    arguments = NotificationsDestination.args,
    deepLinks = NotificationsDestination.deepLinks,
  ) {
    NotificationsScreen(onBackClick = onBackClick)
  }
}

fun NavGraphBuilder.notificationDetails(onBackClick: () -> Unit) {
  composable(
    route = NotificationsDetailsDestination.route,
    arguments = NotificationsDetailsDestination.args,
    deepLinks = NotificationsDetailsDestination.deepLinks,
  ) {
    // Rebuild the destination from the back stack entry's arguments
    val dest =
      NavJsonAdapter.fromJson(
        NavJsonAdapter.wrapInternal(it.arguments, typeOf<Bundle?>(), JsonPath.ROOT),
        typeOf<NotificationsDetailsDestination?>(),
      ) as NotificationsDetailsDestination?
    if (dest != null) {
      // Drawn only when the arguments decode to a destination; otherwise the entry shows nothing.
      NotificationDetailsScreen(
        id = dest.id,
        onBackClick = onBackClick,
      )
    }
  }
}
