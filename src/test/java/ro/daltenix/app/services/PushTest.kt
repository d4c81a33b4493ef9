package ro.daltenix.app.services

import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.FirebaseMessagingService
import com.sun.net.httpserver.HttpServer
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL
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
import ro.daltenix.app.api.ApiModule
import ro.daltenix.app.graph
import ro.daltenix.app.storage.AppStorage
import ro.daltenix.app.ui.MainActivity

@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val server = StubServer.baseUrl
    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun deliver(intent: android.content.Intent) {
        Robolectric.buildService(PushMessagingService::class.java, intent).create().startCommand(0, 1)
    }

    @Test
    fun aNewTokenReachesTheServerWithTheDeviceId() {
        // The server keeps push tokens but serves no read of them: a proxy in front of it keeps
        // its answers to POST notifications, which echo the record it made.
        val records = LinkedBlockingQueue<String>()
        val proxy = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                val to = URL(server.trimEnd('/') + ex.requestURI).openConnection() as HttpURLConnection
                to.requestMethod = ex.requestMethod
                ex.requestHeaders["Content-Type"]?.let { to.setRequestProperty("Content-Type", it.first()) }
                ex.requestBody.readBytes().takeIf { it.isNotEmpty() }?.let { body ->
                    to.doOutput = true
                    to.outputStream.use { it.write(body) }
                }
                val code = to.responseCode
                val answer = (if (code < 400) to.inputStream else to.errorStream).readBytes()
                if (ex.requestURI.path == "/notifications") records += "$code ${String(answer)}"
                ex.sendResponseHeaders(code, answer.size.toLong())
                ex.responseBody.use { it.write(answer) }
            }
            start()
        }
        System.setProperty(ApiModule.BASE_URL_PROPERTY, "http://127.0.0.1:${proxy.address.port}/")
        try {
            deliver(FirebaseMessagingService.newTokenIntent(context, "token-new"))
            val record = records.poll(15, TimeUnit.SECONDS)
            val deviceId = DeviceInfoService(AppStorage(context)).getDeviceId()
            assertTrue("$record", record!!.startsWith("200 "))
            assertTrue(record, "\"token\":\"token-new\"" in record && "\"device_id\":\"$deviceId\"" in record)
        } finally {
            System.setProperty(ApiModule.BASE_URL_PROPERTY, server)
            proxy.stop(0)
        }
    }

    @Test
    fun aMessageTapOpensItsDeepLinkedScreen() {
        deliver(
            FirebaseMessagingService.messageIntent(
                context, mapOf("deeplink" to "notifications/3"), title = "Program special", body = "Diseară",
            )
        )
        val manager = context.getSystemService(NotificationManager::class.java)!!
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals(context.getString(R.string.channel_id), notification.channelId)
        assertNotNull(manager.getNotificationChannel(notification.channelId))
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component?.className)
        assertEquals("notifications/3", tap.getStringExtra("deeplink"))

        graph.userService.get().setOnboardingShown()
        val app = AppDriver().start(MainActivity::class.java, tap)
        assertTrue(app.texts().toString(), app.waitFor("Emisiune specială în direct"))
    }
}
