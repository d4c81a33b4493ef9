/*
 * Wraps the notification endpoints: registering a device push token, listing channels for a token,
 * subscribing to or unsubscribing from a channel, and loading one notification's text. Subscribing
 * posts the Firebase token with a channel id. Unsubscribing deletes by a link id, the same kind of
 * value that NotificationChannel.linkId carries.
 */
package ro.daltenix.app.api.endpoints

import net.mready.apiclient.ApiClient
import net.mready.apiclient.formBody
import net.mready.apiclient.get
import net.mready.apiclient.post
import net.mready.apiclient.delete
import ro.daltenix.app.models.NotificationChannel
import ro.daltenix.app.models.NotificationDetails
import ro.daltenix.app.utils.orTrue
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NotificationsApi @Inject constructor(
    private val client: ApiClient
) {

    /**
     * The empty response lambda discards the reply, so the call only signals success or failure.
     */
    suspend fun updatePushToken(
        token: String, deviceType: String, deviceId: String
    ) = client.post("notifications", body = formBody {
        value("token", token)
        value("device_type", deviceType)
        value("device_id", deviceId)
    }) {}

    suspend fun getNotificationChannels(token: String): List<NotificationChannel> {
        return client.get(
            "notifications/channels", params = mapOf("token" to token)
        ) {
            // Only the first character of the name is capitalised. For example, "sport" becomes
            // "Sport".
            it["data"].array.map { json ->
                NotificationChannel(id = json["id"].long,
                    name = json["name"].string.replaceFirstChar(Char::uppercaseChar),
                    subscribed = json["subscribed"].bool,
                    linkId = json["link_id"].longOrNull)
            }
        }
    }

    suspend fun toggleOn(firebaseToken: String, channelId: Long) = client.post(
        "notifications/channels", body = formBody {
            value("token", firebaseToken)
            value("channel_id", channelId)
        }) {
        // Here the subscribed flag is read with boolOrNull, so an entry that lacks it still
        // parses.
        val channels = it["data"]["channels"].array.map {
            NotificationChannel(id = it["id"].long,
                name = it["name"].string.replaceFirstChar(Char::uppercaseChar),
                subscribed = it["subscribed"].boolOrNull.orTrue(),
                linkId = it["link_id"].longOrNull)
        }
        // first throws NoSuchElementException if the returned list has no channel with the
        // requested id.
        channels.first { it.id == channelId }
    }

    suspend fun toggleOff(linkId: Long) = client.delete("notifications/channels/$linkId") {}

    suspend fun getNotificationDetails(id: Long) = client.get("getnotification/$id") {
        NotificationDetails(title = it["data"]["title"].string, description = it["data"]["text"].string)
    }
}
