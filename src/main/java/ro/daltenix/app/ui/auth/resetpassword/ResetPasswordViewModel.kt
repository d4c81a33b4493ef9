package ro.daltenix.app.ui.auth.resetpassword

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import ro.daltenix.app.services.UserService
import ro.daltenix.app.ui.base.BaseViewModel
import ro.daltenix.app.utils.DataFlow

@HiltViewModel
class ResetPasswordViewModel @Inject constructor(
    private val userService: UserService
) : BaseViewModel() {

    /** Holds the address the reset mail went to, which the success view shows. */
    val resetPasswordFlow = DataFlow.uninitialized<String>()

    fun resetPassword(email: String) {
        executeManaged(resetPasswordFlow) {
            userService.resetPassword(email)
            email
        }
    }
}
