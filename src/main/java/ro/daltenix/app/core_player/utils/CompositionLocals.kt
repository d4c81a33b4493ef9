/*
 * Gives composables access to the playback connection; reading it without a provider throws an
 * error.
 */
package ro.daltenix.app.core_player.utils

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import ro.daltenix.app.core_player.PlaybackConnectionImpl

val LocalPlaybackConnection: ProvidableCompositionLocal<PlaybackConnectionImpl> =
    staticCompositionLocalOf<PlaybackConnectionImpl> { error("No LocalPlaybackConnection provided") }
