package ro.daltenix.app.ui.theme

import androidx.compose.ui.graphics.Color

val Primary = Color(0xFF91C133)
val Secondary = Color(0xFFF8F8F8)
val Tertiary = Color(0xFF3EB3AE)
val Error = Color(0xFFEA1D25)
val DeleteBg = Color(0xFFEA5454)
val White = Color(0xFFFFFFFF)
val Border = Color(0xFFEDF0F2)
/**
 * Same RGB as Primary with alpha 0xCC, which is 204/255, or 80% opaque.
 */
val PlayerSubtitle = Color(0xCC91C133)
val PlayerBg = Color(0xFFF8F8F8)
val UnselectedInterestBg = Color(0xFFF5F7F7)
val AnonymousCardBg = Color(0xFFF4FAFA)

/**
 * Colours are ARGB, so alpha 0x00 makes this fully transparent; Overlay2's 0x99 is 153/255, or 60%
 * opaque.
 */
val Overlay1 = Color(0x00000000)
val Overlay2 = Color(0x99000000)
val NewsDate = Color(0xFF006B5C)
val ProgressBgColor = Color(0xFFF7F8F8)
val AccountSectionBg = Color(0xFFF7F8F8)
val Duration = Color(0xFFA3B7B3)
val LoadingBg = Color(0x80FFFFFF)
val UserInitialsGradient1 = Color(0xFF3ED6A8)
val UserInitialsGradient2 = Color(0xFF35A583)
val DeactivatedColor = Color(0x4D1E2021)
val DeactivatedBgColor = Color(0xFFFAFAFA)
