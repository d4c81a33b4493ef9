/*
 * Checks whether a social sign-in email already has an account and, if so, registers through the
 * social provider, reporting the result on existingUserFlow. Email and credentials are stored
 * first, so they stay readable even when the result is false.
 */
package ro.daltenix.app.ui.auth

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import ro.daltenix.app.api.endpoints.Provider
import ro.daltenix.app.services.UserService
import ro.daltenix.app.ui.base.BaseViewModel
import ro.daltenix.app.utils.DataFlow
import ro.daltenix.app.utils.success

@HiltViewModel
class IntroViewModel @Inject constructor(
    private val userService: UserService
) : BaseViewModel() {
    val existingUserFlow: DataFlow<Boolean> = DataFlow.uninitialized()

    var email: String? = null
        private set

    var socialCredentials: Triple<String, String, Provider> = Triple("", "ZU", Provider.GOOGLE)
        private set

    fun checkIfUserExists(token: String, email: String?, provider: Provider, name: String) {
        execute(existingUserFlow) { flow, _ ->
            this.email = email
            socialCredentials = Triple(token, name, provider)

            // Without an email the service is never called and false is reported.
            if (email == null) {
                flow.success(false)
                return@execute
            }

            val result = userService.checkIfUserExists(email)

            // True is emitted only after registerWithSocial returns for a known email.
            if (result) {
                userService.registerWithSocial(token, name, email, provider)
                flow.success(true)
            } else {
                flow.success(false)
            }
        }
    }
}
