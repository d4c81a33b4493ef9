/*
 * Deletes the current account, then signs in anonymously, reporting the combined outcome through
 * deleteFlow.
 */
package ro.daltenix.app.ui.account.delete

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import ro.daltenix.app.services.UserService
import ro.daltenix.app.ui.base.BaseViewModel
import ro.daltenix.app.utils.DataFlow

@HiltViewModel
class DeleteAccountViewModel @Inject constructor(
    private val userService: UserService
) : BaseViewModel() {
    val deleteFlow: DataFlow<Unit> = DataFlow.uninitialized()

    fun deleteAccount() {
        executeManaged(deleteFlow) {
            userService.deleteAccount()
            // This runs only after deleteAccount returns normally, so a thrown deletion error
            // skips the anonymous login.
            userService.loginAnonymous()
        }
    }
}
