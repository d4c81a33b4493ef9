/*
 * Drives PushMessagingService by building it with Robolectric and delivering intents from
 * FirebaseMessagingService.newTokenIntent and messageIntent. Notifications are read back from the
 * NotificationManager shadow. Their content PendingIntents are unwrapped to the saved Intent, and
 * one test hands that Intent to AppDriver to open MainActivity. The token test puts a proxy in
 * front of the stub server to capture the server's answer to the upload.
 */
package ro.daltenix.app.services

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.FirebaseMessagingService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ro.daltenix.app.AppDriver
import ro.daltenix.app.R
import ro.daltenix.app.StubServer
import ro.daltenix.app.graph
import ro.daltenix.app.storage.AppStorage
import ro.daltenix.app.ui.MainActivity

@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val server = StubServer.baseUrl
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Each call creates a new service instance and delivers one start command with start id 1.
     */
    private fun deliver(intent: android.content.Intent) {
        Robolectric.buildService(PushMessagingService::class.java, intent).create().startCommand(0, 1)
    }

    @Test
    fun aNewTokenReachesTheServerWithTheDeviceId() {
        // The server keeps push tokens but serves no read of them: a proxy in front of it keeps
        // its answers to POST notifications, which echo the record it made.
        val records = LinkedBlockingQueue<String>()
        // Only answers to /notifications are kept, each as "status body".
        StubServer.behindProxy(seen = { ex, code, answer ->
            if (ex.requestURI.path == "/notifications") records += "$code ${String(answer)}"
        }) {
            deliver(FirebaseMessagingService.newTokenIntent(context, "token-new"))
            // poll gives null after 15 seconds, and the record!! below then fails the test.
            val record = records.poll(15, TimeUnit.SECONDS)
            // The id is read through a fresh DeviceInfoService over the app's storage. It must
            // appear in the echoed record.
            val deviceId = DeviceInfoService(AppStorage(context)).getDeviceId()
            assertTrue("$record", record!!.startsWith("200 "))
            assertTrue(record, "\"token\":\"token-new\"" in record && "\"device_id\":\"$deviceId\"" in record)
        }
    }

    @Test
    fun eachOfTwoMessagesOpensItsOwnDeepLink() {
        // Titles equal links, so the map below is link to link only if each notification keeps its
        // own title and deep link. A second message replacing the first, or both notifications
        // sharing one link, breaks it.
        val links = listOf("notifications/1", "notifications/3")
        links.forEach { deliver(FirebaseMessagingService.messageIntent(context, mapOf("deeplink" to it), title = it, body = "")) }
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java)!!).allNotifications
        assertEquals(links.associateWith { it }, notifications.associate {
            it.extras.getString(Notification.EXTRA_TITLE) to shadowOf(it.contentIntent).savedIntent.getStringExtra("deeplink")
        })
    }

    @Test
    fun aMessageTapOpensItsDeepLinkedScreen() {
        deliver(
            FirebaseMessagingService.messageIntent(
                context, mapOf("deeplink" to "notifications/3"), title = "Program special", body = "Diseară",
            )
        )
        val manager = context.getSystemService(NotificationManager::class.java)!!
        // single() fails unless exactly one notification was posted.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals(context.getString(R.string.channel_id), notification.channelId)
        assertNotNull(manager.getNotificationChannel(notification.channelId))
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component?.className)
        assertEquals("notifications/3", tap.getStringExtra("deeplink"))

        // This is set before the activity starts; the test relies on it to land on the deep-linked
        // screen.
        graph.userService.get().setOnboardingShown()
        val app = AppDriver().start(MainActivity::class.java, tap)
        // The failure message lists the texts on screen when the expected text never appears.
        assertTrue(app.texts().toString(), app.waitFor("Emisiune specială în direct"))
    }
}
