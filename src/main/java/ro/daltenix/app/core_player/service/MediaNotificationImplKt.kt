@file:JvmName("MediaNotificationImplKt")

package ro.daltenix.app.core_player.service

const val PLAY_PAUSE = "action_play_or_pause"
const val PLAY_ACTION = "action_play"
const val PAUSE_ACTION = "action_pause"
const val BY_UI_KEY = "by_ui_key"
const val STOP_PLAYBACK = "action_stop"
/**
 * notify and cancel share this id, so each update replaces the one notification instead of adding
 * another.
 */
const val NOTIFICATION_ID = 2000
