/*
 * Holds the app's colour constants as ARGB values. Theme.kt puts only Primary and error into the
 * Material palette, so every other colour here has to be referenced by name.
 */
package ro.daltenix.app.ui.theme

import androidx.compose.ui.graphics.Color

val Primary = Color(0xFF91C133)
val Secondary = Color(0xFFF8F8F8)
val tertiary = Color(0xFF3EB3AE)
val error = Color(0xFFEA1D25)
val deleteBg = Color(0xFFEA5454)
val white = Color(0xFFFFFFFF)
val border = Color(0xFFEDF0F2)
/**
 * The 0xCC alpha is 204/255, so this is Primary's hue at 80% opacity.
 */
val playerSubtitle = Color(0xCC91C133)
val playerBg = Color(0xFFF8F8F8)
val unselectedInterestBg = Color(0xFFF5F7F7)
val anonymousCardBg = Color(0xFFF4FAFA)

/**
 * Colours are ARGB, so alpha 0x00 makes this fully transparent; overlay2's 0x99 is 153/255, or 60%
 * opaque.
 */
val overlay1 = Color(0x00000000)
val overlay2 = Color(0x99000000)
val newsDate = Color(0xFF006B5C)
val progressBgColor = Color(0xFFF7F8F8)
val accountSectionBg = Color(0xFFF7F8F8)
val duration = Color(0xFFA3B7B3)
/**
 * The 0x80 alpha is 128/255, so this is white at about 50% opacity.
 */
val loadingBg = Color(0x80FFFFFF)
val userInitialsGradient1 = Color(0xFF3ED6A8)
val userInitialsGradient2 = Color(0xFF35A583)
/**
 * The 0x4D alpha is 77/255, so this is about 30% opaque.
 */
val deactivatedColor = Color(0x4D1E2021)
val deactivatedBgColor = Color(0xFFFAFAFA)
