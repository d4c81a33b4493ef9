/*
 * Logs a user in through the user service, run by executeManaged together with loginFlow, then
 * posts on emailValidationFlow whether the returned user's email is validated.
 */
package ro.daltenix.app.ui.auth.login

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import ro.daltenix.app.services.UserService
import ro.daltenix.app.ui.base.BaseViewModel
import ro.daltenix.app.utils.DataFlow
import ro.daltenix.app.utils.success

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val userService: UserService
): BaseViewModel() {

    val loginFlow = DataFlow.uninitialized<Unit>()
    val emailValidationFlow = DataFlow.uninitialized<Boolean>()

    fun login(email: String, password: String) {
        executeManaged(loginFlow) {
            val user = userService.login(email, password)
            // emailValidationFlow is set only after login returns a user, to true when validated
            // and false otherwise.
            if (user.isEmailValidated) {
                emailValidationFlow.success(true)
            } else {
                emailValidationFlow.success(false)
            }
        }
    }
}
