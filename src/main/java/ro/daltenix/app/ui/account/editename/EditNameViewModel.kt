/*
 * Backs name editing: it mirrors the signed-in user from the service's user-state stream into
 * userFlow, and sends a new name through updateUserCredentials, reporting that call's result on
 * updateUserFlow.
 */
package ro.daltenix.app.ui.account.editename

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ro.daltenix.app.services.UserService
import ro.daltenix.app.services.UserState
import ro.daltenix.app.ui.account.UserViewModel
import ro.daltenix.app.ui.base.BaseViewModel
import ro.daltenix.app.utils.DataFlow
import ro.daltenix.app.utils.success

@HiltViewModel
class EditNameViewModel @Inject constructor(
    private val userService: UserService
) : BaseViewModel() {
    val updateUserFlow: DataFlow<Unit> = DataFlow.uninitialized()
    val userFlow: DataFlow<UserViewModel> = DataFlow.uninitialized()

    init {
        userService.userState().onEach {
            // States other than UserInfo are ignored, so userFlow keeps the last user it got, or
            // stays uninitialized if none arrived.
            if (it is UserState.UserInfo) {
                userFlow.success(UserViewModel(it.user))
            }
        }.launchIn(this)
    }

    fun updateUser(name: String) {
        executeManaged(updateUserFlow) {
            userService.updateUserCredentials(name)
        }
    }
}
