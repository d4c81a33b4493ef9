/*
 * Runs registration with a social provider's token: register launches a managed job through
 * UserService.registerWithSocial, and registerFlow moves from Loading to Success or Failed.
 */
package ro.daltenix.app.ui.auth.register.social

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import ro.daltenix.app.api.endpoints.Provider
import ro.daltenix.app.services.UserService
import ro.daltenix.app.ui.base.BaseViewModel
import ro.daltenix.app.utils.DataFlow

@HiltViewModel
class SocialRegisterViewModel @Inject constructor(
    private val userService: UserService
) : BaseViewModel() {

    val registerFlow = DataFlow.uninitialized<Unit>()

    fun register(token: String, name: String, email: String?, provider: Provider) {
        executeManaged(registerFlow) {
            // The returned User is dropped, because the flow holds Unit.
            userService.registerWithSocial(token, name, email, provider)
        }
    }
}
