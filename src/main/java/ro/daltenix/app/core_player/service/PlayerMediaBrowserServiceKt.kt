@file:JvmName("PlayerMediaBrowserServiceKt")

package ro.daltenix.app.core_player.service

/**
 * These are bare action strings used in broadcast intents that set no component or package.
 */
const val ACTION_PREVIOUS = "ACTION_PREVIOUS"
const val ACTION_NEXT = "ACTION_NEXT"
