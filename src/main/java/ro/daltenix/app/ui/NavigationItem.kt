/*
 * Defines the fixed set of bottom navigation tabs, each pairing a graph route with a screen
 * destination, a title string and normal and selected icons. Because the class is sealed, these
 * four objects are the only items.
 */
package ro.daltenix.app.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ro.daltenix.app.R

/**
 * Subclasses name route and destination but pass the resource ids by position, so each must keep
 * the title, icon, selected-icon order.
 */
sealed class NavigationItem(
    val route: String,
    val destination: String,
    @StringRes val titleId: Int,
    @DrawableRes val iconId: Int,
    @DrawableRes val selectedIconId: Int
) {
    object Dashboard : NavigationItem(
        route = "dashboardGraph",
        destination = "dashboard",
        R.string.bottom_nav_home,
        R.drawable.ic_bnav_home,
        R.drawable.ic_bnav_home_selected
    )

    object Recording : NavigationItem(
        route = "recordingGraph",
        destination = "recordings",
        R.string.bottom_nav_recording,
        R.drawable.ic_bnav_recordings,
        R.drawable.ic_bnav_recordings_selected
    )

    object Account : NavigationItem(
        route = "accountGraph",
        destination = "account",
        R.string.bottom_nav_account,
        R.drawable.ic_bnav_account,
        R.drawable.ic_bnav_account_selected
    )

    object Podcast : NavigationItem(
        route = "podcastGraph",
        destination = "podcasts",
        R.string.bottom_nav_podcast,
        R.drawable.ic_bnav_podcasts,
        R.drawable.ic_bnav_podcasts_selected
    )
}
