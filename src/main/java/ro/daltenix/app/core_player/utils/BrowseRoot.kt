/*
 * Declares a fixed Long identifier constant for the player's utilities.
 */
package ro.daltenix.app.core_player.utils

const val ZU_RADIO_ID: Long = 1234567
