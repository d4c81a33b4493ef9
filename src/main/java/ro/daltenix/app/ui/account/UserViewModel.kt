/*
 * Copies selected User fields into read-only display properties.
 */
package ro.daltenix.app.ui.account

import ro.daltenix.app.models.User

data class UserViewModel(
    private val user: User
) {
    val name = user.name
    val email = user.email
    val hasPassword = user.hasPassword
    /**
     * Keeps at most two leading characters, e.g. "Ann" gives "An".
     */
    val userInitials = user.name.take(2)
}
