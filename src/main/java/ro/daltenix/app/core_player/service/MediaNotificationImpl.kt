/*
 * Builds and posts the player's single media notification from a MediaSessionCompat's current
 * metadata and playback state, as an application-wide singleton. updateNotification rebuilds it
 * through buildNotification and posts it under NOTIFICATION_ID, but only while the browser service
 * reports it is in the foreground; clearNotifications cancels that same ID. Until the session has
 * both metadata and a playback state, buildNotification returns a bare app-name notification.
 * Otherwise it adds a play/pause button and a stop button whose PendingIntents start
 * PlayerMediaBrowserService with the PLAY_PAUSE or STOP_PLAYBACK action. Both build paths first
 * make sure the notification channel exists.
 */
package ro.daltenix.app.core_player.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.media.session.MediaButtonReceiver
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import ro.daltenix.app.R
import ro.daltenix.app.core_player.extensions.isBuffering
import ro.daltenix.app.core_player.extensions.isPlaying

@Singleton
class MediaNotificationImpl @Inject constructor(@ApplicationContext val context : Context) : MediaNotifications {

    /**
     * Looked up once at construction and reused for posting, cancelling and channel creation.
     */
    private val notificationManager : NotificationManager

    init {
        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun updateNotification(mediaSession: MediaSessionCompat) {
        // When the service is not in the foreground nothing is posted, so such updates are
        // dropped, not queued.
        if (PlayerMediaBrowserService.IS_FOREGROUND) {
            GlobalScope.launch {
                // Posting again with the same NOTIFICATION_ID replaces the earlier notification in
                // place instead of adding a second one.
                notificationManager.notify(NOTIFICATION_ID, buildNotification(mediaSession))
            }
        }
    }

    override fun buildNotification(mediaSession: MediaSessionCompat) : Notification {
        // With either value missing there is nothing to show, so a title-only placeholder is
        // returned instead.
        if (mediaSession.controller.metadata == null || mediaSession.controller.playbackState == null) return createEmptyNotification()

        val title = mediaSession.controller.metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE)
        // The album field serves as the secondary text line under the title.
        val subtitle = mediaSession.controller.metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM)
        val isPlaying = mediaSession.isPlaying
        val isBuffering = mediaSession.isBuffering

        val openPlayerPendingIntent = let {
            val uiLauncher = context.packageManager.getLaunchIntentForPackage(context.packageName)
            // Tapping the notification opens the app's launcher activity; FLAG_UPDATE_CURRENT
            // refreshes an existing PendingIntent with request code 0 rather than keeping its old
            // contents.
            PendingIntent.getActivity(context, 0, uiLauncher, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        }

        // Runs before building because on API 26 and later a notification posted to a channel that
        // does not exist is not shown.
        createNotificationChannel()

        //The notification style
        val mediaStyle = androidx.media.app.NotificationCompat.MediaStyle()
            .setMediaSession(mediaSession.sessionToken)
            .setShowCancelButton(true)
            .setShowActionsInCompactView(0)
            .setCancelButtonIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_STOP))


        val mediaPlayPreviousIntent: PendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            Intent(ACTION_PREVIOUS),
            PendingIntent.FLAG_IMMUTABLE
        )

        val mediaPlayNextIntent: PendingIntent = PendingIntent.getBroadcast(
            context,
            0,
            Intent(ACTION_NEXT),
            PendingIntent.FLAG_IMMUTABLE
        )

        val ntfBuilder = NotificationCompat.Builder(context, context.getString(R.string.channel_id))
            .apply {
                setStyle(mediaStyle)
                setSmallIcon(R.drawable.icon_notif)
                setContentIntent(openPlayerPendingIntent)

                setContentTitle(title)
                setContentText(subtitle)
                setColorized(true)
                setShowWhen(false)
                setSilent(true)
                setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                // Swiping the notification away sends a media-button STOP to the session, the same
                // as the style's cancel button.
                setDeleteIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(context, PlaybackStateCompat.ACTION_STOP)
                )
            }


        // Added first, so it is action index 0, the one setShowActionsInCompactView(0) keeps in
        // the collapsed view; it shows the pause icon while playing and the play icon otherwise.
        ntfBuilder.addAction(
            getPlayPauseAction(
                context = context,
                if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play_arrow
            )
        )

        // Second action, index 1, so it appears only in the expanded view.
        ntfBuilder.addAction(
            getStopAction(context))


        Log.d("MediaNotification", isPlaying.toString())

        return ntfBuilder.build()
    }

    override fun clearNotifications() {
        notificationManager.cancel(NOTIFICATION_ID)
    }

    /**
     * Has no style, actions or content intent, so this placeholder cannot control playback.
     */
    private fun createEmptyNotification() : Notification{
        createNotificationChannel()
        val ntfBuilder = NotificationCompat.Builder(context, context.getString(R.string.channel_id))
            .apply {
                setSmallIcon(R.drawable.icon_notif)
                setContentTitle(context.getString(R.string.app_name))
                setColorized(true)
                setShowWhen(false)
                setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            }

        return ntfBuilder.build()
    }

    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Must match the channel ID that every NotificationCompat.Builder in this class is
            // given.
            val id = context.getString(R.string.channel_id)

            // The user-visible name of the channel.
            val name: CharSequence = context.getString(R.string.app_name)

            // The user-visible description of the channel.
            val description = context.getString(R.string.app_name)

            val importance = NotificationManager.IMPORTANCE_DEFAULT

            val mChannel = NotificationChannel(id, name, importance)

            // Configure the notification channel.
            mChannel.description = description

            // Runs on every build; registering an existing ID again does not create a duplicate
            // channel.
            notificationManager.createNotificationChannel(mChannel)
        }
    }

    private fun getPlayPauseAction(
        context: Context,
        playButtonResId: Int
    ): NotificationCompat.Action {
        val playPauseIntent = Intent(context, PlayerMediaBrowserService::class.java)
        playPauseIntent.action = PLAY_PAUSE

        val playPausePending =
            PendingIntent.getService(context, 0, playPauseIntent, PendingIntent.FLAG_IMMUTABLE)
        return NotificationCompat.Action(playButtonResId, "", playPausePending)
    }

    private fun getStopAction(context: Context): NotificationCompat.Action {
        val stopIntent = Intent(context, PlayerMediaBrowserService::class.java)
        stopIntent.action = STOP_PLAYBACK

        val stopPending =
            PendingIntent.getService(context, 0, stopIntent, PendingIntent.FLAG_IMMUTABLE)
        return NotificationCompat.Action(
            R.drawable.ic_notif_close,
            "",
            stopPending
        )
    }

    private fun getBufferingAction(context: Context): NotificationCompat.Action {
        return NotificationCompat.Action(
            R.drawable.ic_hourglass_empty,
            "",
            null
        )
    }
}

/**
 * Intent action that PlayerMediaBrowserService receives from the notification's play/pause button.
 */
const val PLAY_PAUSE = "action_play_or_pause"
const val PLAY_ACTION = "action_play"
const val PAUSE_ACTION = "action_pause"
const val BY_UI_KEY = "by_ui_key"
/**
 * Intent action that PlayerMediaBrowserService receives from the notification's close button.
 */
const val STOP_PLAYBACK = "action_stop"
/**
 * Used by both notify and cancel, so updates replace one notification and clearing removes it.
 */
const val NOTIFICATION_ID = 2000
