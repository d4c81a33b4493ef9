/*
 * The screen observes notificationDetailsFlow and calls loadNotificationDetails with an id. The
 * service result is wrapped in NotificationDetailsState and handed, together with that flow, to
 * executeManaged.
 */
package ro.daltenix.app.ui.notifications.details

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import ro.daltenix.app.services.NotificationsService
import ro.daltenix.app.ui.base.BaseViewModel
import ro.daltenix.app.utils.DataFlow

@HiltViewModel
class NotificationDetailsViewModel @Inject constructor(
    private val notificationsService: NotificationsService
) : BaseViewModel() {
    val notificationDetailsFlow = DataFlow.uninitialized<NotificationDetailsState>()

    fun loadNotificationDetails(id: Long) {
        // The service call runs inside the block, so executeManaged decides what reaches the flow.
        executeManaged(notificationDetailsFlow) {
            NotificationDetailsState(notificationsService.getNotificationDetails(id))
        }
    }
}
