// Stand-in for Firebase Cloud Messaging on the device. The push token is made on this device the
// first time it is asked for and kept in the app's preferences. There is no push server: the push
// host (the start command's launcher, or a test) delivers a message by starting the app's
// FirebaseMessagingService with messageIntent(...), as the messaging host would.
package com.google.firebase.messaging

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import java.security.SecureRandom

class FirebaseMessaging internal constructor() {

    val token: Task<String>
        get() {
            val context = FirebaseApp.context
                ?: return Task.forException(IllegalStateException("FirebaseApp is not initialized"))
            val prefs = context.getSharedPreferences("firebase_messaging", Context.MODE_PRIVATE)
            val token = synchronized(this) {
                prefs.getString(KEY_TOKEN, null) ?: newToken().also { prefs.edit().putString(KEY_TOKEN, it).commit() }
            }
            return Task.forResult(token)
        }

    private fun newToken(): String =
        ByteArray(24).also { SecureRandom().nextBytes(it) }.joinToString("") { "%02x".format(it) }

    companion object {
        private const val KEY_TOKEN = "token"
        internal val instance = FirebaseMessaging()
    }
}

class RemoteMessage(val data: Map<String, String>, val notification: Notification?) {
    class Notification(val title: String?, val body: String?)
}

/** A service the host starts with an intent of ACTION_MESSAGE or ACTION_NEW_TOKEN. */
abstract class FirebaseMessagingService : Service() {

    open fun onMessageReceived(remoteMessage: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_MESSAGE -> {
                val data = intent.getBundleExtra(EXTRA_DATA) ?: Bundle()
                val hasNotification = intent.hasExtra(EXTRA_TITLE) || intent.hasExtra(EXTRA_BODY)
                onMessageReceived(
                    RemoteMessage(
                        data.keySet().associateWith { data.getString(it).orEmpty() },
                        if (hasNotification) RemoteMessage.Notification(
                            intent.getStringExtra(EXTRA_TITLE),
                            intent.getStringExtra(EXTRA_BODY),
                        ) else null,
                    )
                )
            }
            ACTION_NEW_TOKEN -> intent.getStringExtra(EXTRA_TOKEN)?.let(::onNewToken)
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }

    companion object {
        const val ACTION_MESSAGE = "com.google.firebase.MESSAGING_EVENT"
        const val ACTION_NEW_TOKEN = "com.google.firebase.NEW_TOKEN"
        private const val EXTRA_DATA = "data"
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_BODY = "body"
        private const val EXTRA_TOKEN = "token"

        /**
         * The intent that delivers a message to the app's messaging service (the service the
         * manifest declares for ACTION_MESSAGE, or serviceClass when given).
         */
        fun messageIntent(
            context: Context,
            data: Map<String, String>,
            title: String? = null,
            body: String? = null,
            serviceClass: Class<out FirebaseMessagingService>? = null,
        ): Intent = serviceIntent(context, ACTION_MESSAGE, serviceClass).apply {
            putExtra(EXTRA_DATA, Bundle().apply { data.forEach { (k, v) -> putString(k, v) } })
            title?.let { putExtra(EXTRA_TITLE, it) }
            body?.let { putExtra(EXTRA_BODY, it) }
        }

        /** The intent that tells the app's messaging service about a new token. */
        fun newTokenIntent(
            context: Context,
            token: String,
            serviceClass: Class<out FirebaseMessagingService>? = null,
        ): Intent = serviceIntent(context, ACTION_NEW_TOKEN, serviceClass).putExtra(EXTRA_TOKEN, token)

        private fun serviceIntent(context: Context, action: String, serviceClass: Class<*>?): Intent {
            val intent = Intent(action).setPackage(context.packageName)
            if (serviceClass != null) return intent.setClass(context, serviceClass)
            val info = context.packageManager.queryIntentServices(Intent(ACTION_MESSAGE).setPackage(context.packageName), 0)
                .firstOrNull()?.serviceInfo
                ?: throw IllegalStateException("No service for $ACTION_MESSAGE in the manifest")
            return intent.setComponent(ComponentName(info.packageName, info.name))
        }
    }
}
