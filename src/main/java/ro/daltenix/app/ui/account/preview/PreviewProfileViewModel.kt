/*
 * Maps every user-state emission into userStateFlow for a profile preview: a UserViewModel when
 * user info is present, otherwise null. Collection starts in init and runs in this view model's
 * own scope.
 */
package ro.daltenix.app.ui.account.preview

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
class PreviewProfileViewModel @Inject constructor(
    private val userService: UserService
) : BaseViewModel() {
    val userStateFlow: DataFlow<UserViewModel?> = DataFlow.uninitialized()

    init {
        userService.userState().onEach {
            if (it is UserState.UserInfo) {
                userStateFlow.success(UserViewModel(it.user))
            } else {
                // Emitting null drops the earlier user, so the preview never shows stale data.
                userStateFlow.success(null)
            }
        }.launchIn(this)
    }
}
