/*
 * Holds the account screen's state by mirroring the user service's state stream into userStateFlow
 * for as long as the view model's scope lives. Logout runs through anonymousStateFlow.
 */
package ro.daltenix.app.ui.account

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ro.daltenix.app.services.UserService
import ro.daltenix.app.services.UserState
import ro.daltenix.app.ui.base.BaseViewModel
import ro.daltenix.app.utils.DataFlow
import ro.daltenix.app.utils.success

@HiltViewModel
class AccountViewModel @Inject constructor(
    private val userService: UserService
) : BaseViewModel() {

    val userStateFlow = DataFlow.uninitialized<UserViewModel?>()
    val anonymousStateFlow = DataFlow.uninitialized<Unit>()

    init {
        // Set to success with Unit at construction, so it never sits uninitialized before the
        // first logout.
        anonymousStateFlow.success(Unit)

        userService.userState()
            .onEach { userState ->
                if (userState is UserState.UserInfo) {
                    val viewModel = UserViewModel(userState.user)
                    userStateFlow.success(viewModel)
                } else {
                    userStateFlow.success(null)
                }
            }.launchIn(this)
    }

    fun logout() {
        anonymousStateFlow.executeManaged {
            // The current user is logged out before loginAnonymous is called, in that fixed order
            // inside the managed block.
            userService.logout()
            userService.loginAnonymous()
        }
    }

}
