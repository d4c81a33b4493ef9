/*
 * Loads notification channels from the service and wraps each in a state object, then turns single
 * channels on or off through the service. A channel is on while its linkId is set. Each toggle
 * writes the new linkId into the already loaded list, so getNotificationChannels must have
 * succeeded first; when the toggle job ends, the channel's selected value is set from that linkId.
 */
package ro.daltenix.app.ui.notifications

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.delay

import ro.daltenix.app.services.NotificationsService
import ro.daltenix.app.ui.base.BaseViewModel
import ro.daltenix.app.utils.DataFlow
import ro.daltenix.app.utils.getSuccess
import ro.daltenix.app.utils.success

@HiltViewModel
class NotificationsViewModel @Inject constructor(
    private val notificationsService: NotificationsService
) : BaseViewModel() {

    val notificationChannelsFlow: DataFlow<List<NotificationChannelState>> = DataFlow.uninitialized()

    fun getNotificationChannels() {
        execute(notificationChannelsFlow) { flow, _ ->
            val notificationChannels = notificationsService.getNotificationChannels()
            success(flow, notificationChannels.map { NotificationChannelState(it) })
        }
    }

    val toggleChannelsFlow: DataFlow<Unit> = DataFlow.uninitialized()

    fun toggleChannel(notification: NotificationChannelState) {
        // A null linkId means the channel is off, so this tap turns it on; any linkId means it is
        // on, so the tap turns it off.
        val job = if (notification.linkId == null) {
            toggleOn(notification)
        } else {
            toggleOff(notification)
        }
        // Done or failed, the switch then shows what the server has.
        job.invokeOnCompletion { notification.selected.value = notification.linkId != null }
    }

    private fun toggleOn(notification: NotificationChannelState) =
        execute(toggleChannelsFlow) { flow, _ ->
            delay(200)
            // The service result is matched to the loaded channel by id; first throws if the list
            // has no such channel.
            notificationsService.toggleOn(notification.id).also {
                getSuccess(notificationChannelsFlow.value)
                    .first { channel -> channel.id == it.id }.linkId = it.linkId
            }
            success(flow)
        }

    private fun toggleOff(notification: NotificationChannelState) =
        execute(toggleChannelsFlow) { flow, _ ->
            delay(200)
            // Without a linkId there is nothing to unlink, so the block returns without calling
            // the service or reporting success.
            val linkId = notification.linkId ?: return@execute
            notificationsService.toggleOff(linkId).also {
                getSuccess(notificationChannelsFlow.value)
                    .first { channel -> channel.id == notification.id }.linkId = null
            }
            success(flow)
        }
}
