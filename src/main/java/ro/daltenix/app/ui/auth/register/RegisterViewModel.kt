/*
 * Runs email registration: register launches a managed job through UserService, which saves the
 * token and signed-in state, and registerFlow moves from Loading to Success or Failed.
 */
package ro.daltenix.app.ui.auth.register

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import ro.daltenix.app.services.UserService
import ro.daltenix.app.ui.base.BaseViewModel
import ro.daltenix.app.utils.DataFlow

@HiltViewModel
class RegisterViewModel @Inject constructor(
    private val userService: UserService
) : BaseViewModel() {

    val registerFlow = DataFlow.uninitialized<Unit>()

    fun register(name: String, email: String, password: String) {
        executeManaged(registerFlow) {
            userService.register(name, email, password)
        }
    }
}
