/*
 * Shows a system notification for each incoming Firebase message and sends new push tokens to
 * NotificationsService. onCreate injects the service by hand before calling super.
 * onMessageReceived makes sure the channel exists on Android O and later, builds an intent to
 * MainActivity carrying the title, content and deeplink from the data payload, and posts the
 * notification under a random id. onNewToken registers the token in a background coroutine and
 * logs and reports any failure to Crashlytics. The constants at the end name the keys shared by
 * the payload and the extras.
 */
package ro.daltenix.app.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.internal.GeneratedComponentManager
import java.util.Random
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import ro.daltenix.app.R
import ro.daltenix.app.ui.MainActivity
import unnamed.LOG

@AndroidEntryPoint
class PushMessagingService : FirebaseMessagingService() {

    @Inject
    lateinit var notificationsService: NotificationsService

    /**
     * Injection happens before super.onCreate, so notificationsService is set before any message
     * or token callback can use it.
     */
    override fun onCreate() {
        ((application as GeneratedComponentManager<*>).generatedComponent() as PushMessagingService_GeneratedInjector)
            .injectPushMessagingService(this)
        super.onCreate()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val notificationManager = NotificationManagerCompat.from(this)


        // Channels exist only from API 26. Creating a channel with an id that already exists
        // updates that channel instead of adding another, so this can run on every message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = resources.getString(R.string.channel_name)
            val descriptionText = resources.getString(R.string.channel_description)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val mChannel = NotificationChannel(resources.getString(R.string.channel_id), name, importance)
            mChannel.description = descriptionText
            notificationManager.createNotificationChannel(mChannel)
        }


        val intent = Intent(this, MainActivity::class.java).apply {
            // Missing data keys become empty strings, so MainActivity always receives all three
            // extras.
            putExtra(NOTIFICATION_TITLE, remoteMessage.data[NOTIFICATION_TITLE].orEmpty())
            putExtra(NOTIFICATION_CONTENT, remoteMessage.data[NOTIFICATION_CONTENT].orEmpty())
            putExtra(NOTIFICATION_DEEPLINK, remoteMessage.data[NOTIFICATION_DEEPLINK].orEmpty())
            // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already at the top of the task and
            // delivers these extras to it, rather than stacking a new instance.
            addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
            )
        }
        // A random id means each message posts a separate notification instead of replacing the
        // previous one, with its own pending intent (the id is also its request code).
        val notificationId = Random().nextInt()
        // FLAG_IMMUTABLE fixes the intent once it is created. UPDATE_CURRENT replaces the extras
        // of any existing pending intent with the same request code.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(
            this,
            notificationId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )


        // The title and text come from the notification payload, not the data payload. When either
        // is absent, a fixed default string is shown.
        var builder = NotificationCompat.Builder(this, resources.getString(R.string.channel_id))
            .setSmallIcon(R.drawable.icon_notif)
            .setContentTitle(remoteMessage.notification?.title ?: "DalteNix")
            .setContentText(remoteMessage.notification?.body ?: "Welcome to DalteNix")
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)


        notificationManager.notify(notificationId, builder.build())

    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // registerPushToken is a suspend call, so it runs in a coroutine. Exceptions are caught so
        // they do not crash the process. They are logged only when LOG is enabled and are always
        // recorded in Crashlytics.
        GlobalScope.launch {
            try {
                notificationsService.registerPushToken(token)
            } catch (ex: Exception) {
                if (LOG.enabled) {
                    LOG.log(Log.ERROR, ex.message.toString(), ex)
                }
                Firebase.crashlytics.recordException(ex)
            }
        }
    }

}

private const val ARG_TITLE = "title"
/**
 * The same key reads the data payload and names the intent extra, so the sender and MainActivity
 * must agree on these strings.
 */
const val NOTIFICATION_TITLE = ARG_TITLE
private const val ARG_CONTENT = "content"
const val NOTIFICATION_CONTENT = ARG_CONTENT

private const val ARG_DEEPLINK = "deeplink"
const val NOTIFICATION_DEEPLINK = ARG_DEEPLINK
