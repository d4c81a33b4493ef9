/*
 * Hilt-built view model that sends a new password to UserService, passing updateUserFlow to
 * executeManaged so the call's outcome is tied to that flow.
 */
package ro.daltenix.app.ui.account.changepassword

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import ro.daltenix.app.services.UserService
import ro.daltenix.app.ui.base.BaseViewModel
import ro.daltenix.app.utils.DataFlow

@HiltViewModel
class ChangePasswordViewModel @Inject constructor(
    private val userService: UserService
) : BaseViewModel() {

    /**
     * Stays uninitialized until updateUser first runs.
     */
    val updateUserFlow = DataFlow.uninitialized<Unit>()

    fun updateUser(password: String) {
        executeManaged(updateUserFlow) {
            // Only the password changes; the first credential keeps its default
            userService.updateUserCredentials(password = password)
        }
    }
}
