/*
 * Links this device's Firebase Messaging push token to the backend and manages notification
 * channels tied to that token. The token is read through a suspending await on its task. It is
 * sent together with the device id and the "android" platform value, and channel listing and
 * enabling use it as their key.
 */
package ro.daltenix.app.services

import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging

import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import ro.daltenix.app.api.endpoints.NotificationsApi
import ro.daltenix.app.models.NotificationChannel
import ro.daltenix.app.models.NotificationDetails

import unnamed.LOG

@Singleton
class NotificationsService @Inject constructor(
    private val notificationsApi: NotificationsApi,
    private val deviceInfoService: DeviceInfoService
) {

    private val firebaseMessaging = Firebase.messaging

    /**
     * Fetches the current token first, then reuses the overload that sends it along with the
     * device id.
     */
    suspend fun registerPushToken() {
        val token = firebaseMessaging.token.await()
        LOG.info("TOKEN received")
        registerPushToken(token)
    }

    suspend fun registerPushToken(pushToken: String) {
        val deviceId = deviceInfoService.getDeviceId()
        notificationsApi.updatePushToken(pushToken, "android", deviceId)
    }

    suspend fun getNotificationChannels(): List<NotificationChannel> {
        val token = firebaseMessaging.token.await()
        return notificationsApi.getNotificationChannels(token)
    }

    suspend fun toggleOn(channelId: Long): NotificationChannel {
        val token = firebaseMessaging.token.await()
        return notificationsApi.toggleOn(token, channelId)
    }

    /**
     * Takes a link id rather than the token, so it does not wait for Firebase.
     */
    suspend fun toggleOff(linkId: Long) {
        notificationsApi.toggleOff(linkId)
    }

    suspend fun getNotificationDetails(id: Long): NotificationDetails {
        return notificationsApi.getNotificationDetails(id)
    }
}

/**
 * Bridges the callback-based task into a coroutine: the caller suspends until a listener resumes
 * it, and a success resumes it with the task's result.
 */
suspend fun Task<String>.await(): String {
    return suspendCoroutine { continuation ->
        addOnSuccessListener { data -> continuation.resume(data) }
        addOnFailureListener { continuation.resume("") }
    }
}
