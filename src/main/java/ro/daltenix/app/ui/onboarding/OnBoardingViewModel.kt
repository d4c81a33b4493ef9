/*
 * Offers one action that records through UserService that onboarding was shown, and holds no state
 * of its own.
 */
package ro.daltenix.app.ui.onboarding

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import ro.daltenix.app.services.UserService
import ro.daltenix.app.ui.base.BaseViewModel

@HiltViewModel
class OnBoardingViewModel @Inject constructor(
    private val userService: UserService
) : BaseViewModel() {
    fun setOnboardingShown() {
        userService.setOnboardingShown()
    }
}
