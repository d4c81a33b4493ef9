/*
 * Backs an email-validation screen. On creation it starts a 180-second resend countdown and loads
 * the current user, sending a fresh code before publishing the user to userDataFlow. Later calls
 * resend the code and restart the countdown, validate an entered code, or log out and then sign in
 * anonymously, each reporting through its own flow.
 */
package ro.daltenix.app.ui.validation.emailvalidation

import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import ro.daltenix.app.services.UserService
import ro.daltenix.app.services.UserState
import ro.daltenix.app.ui.account.UserViewModel
import ro.daltenix.app.ui.base.BaseViewModel
import ro.daltenix.app.ui.views.ResendCodeStateManager
import ro.daltenix.app.utils.DataFlow
import ro.daltenix.app.utils.success

private val EMAIL_RESEND_DURATION = TimeUnit.MINUTES.toSeconds(3).toInt()

@HiltViewModel
class EmailValidationViewModel @Inject constructor(
    private val userService: UserService
) : BaseViewModel() {

    val userDataFlow = DataFlow.uninitialized<UserViewModel>()

    val logoutFlow = DataFlow.uninitialized<Unit>()

    val codeValidationFlow = DataFlow.uninitialized<Unit>()

    val resendCodeStateManager = ResendCodeStateManager(this)

    init {
        // This runs after the property initializers above it, so resendCodeStateManager already
        // exists here.
        resendCodeStateManager.setupTimer(EMAIL_RESEND_DURATION)
        loadUser()
    }

    private fun loadUser() {
        execute(userDataFlow) {
            // Only the first emitted state is read, and any state other than UserInfo counts as no
            // user.
            val user = (userService.userState().firstOrNull() as? UserState.UserInfo)?.user
            if (user == null) {
                // With no user, null is published and no code is sent.
                success(userDataFlow, null)
                return@execute
            }

            // send a fresh validation code before publishing the user
            userService.resendValidationCode()
            success(this, UserViewModel(user))
        }
    }

    fun resendEmailValidation() {
        launch {
            userService.resendValidationCode()
            // The countdown restarts only after the resend call returns without throwing.
            resendCodeStateManager.setupTimer(EMAIL_RESEND_DURATION)
        }
    }

    fun validateCode(code: String) {
        executeManaged(codeValidationFlow) {
            userService.validateCode(code)
        }
    }

    fun logout() {
        executeManaged(logoutFlow) {
            userService.logout()
            // Anonymous login starts only after logout completes.
            userService.loginAnonymous()
        }
    }
}
