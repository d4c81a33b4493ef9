/*
 * Models whether a user is signed in: anonymous, or holding a User.
 */
package ro.daltenix.app.services

import ro.daltenix.app.models.User

sealed interface UserState {
    object Anonymous : UserState
    data class UserInfo(val user: User) : UserState
}
