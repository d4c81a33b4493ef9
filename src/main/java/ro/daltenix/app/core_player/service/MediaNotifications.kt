/*
 * Contract for building, posting and removing the player's media notification from a media
 * session.
 */
package ro.daltenix.app.core_player.service

import android.app.Notification
import android.support.v4.media.session.MediaSessionCompat

interface MediaNotifications {

    fun buildNotification(mediaSession: MediaSessionCompat) : Notification
    fun updateNotification(mediaSession: MediaSessionCompat)
    fun clearNotifications()
}
