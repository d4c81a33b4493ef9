/*
 * Picks the top-level screen from onboarding, login and email-validation status and publishes it
 * in appNavState; setupInitialState routes each of its choices through open.
 */
package ro.daltenix.app.services

import androidx.compose.runtime.staticCompositionLocalOf
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ro.daltenix.app.utils.orTrue

@Singleton
class AppNavController @Inject constructor(
    private val userService: UserService,
) {

    val appNavState = MutableStateFlow<AppNav>(AppNav.Main)

    fun setupInitialState() {
        if (userService.shouldShowOnboarding) {
            open(AppNav.Onboarding)
        } else if (userService.loggedIn) {
            // For a logged-in user the screen is chosen asynchronously from the first emitted user
            // state, so appNavState keeps its previous value (Main at first) until then.
            GlobalScope.launch {
                val state = userService.userState().first() as? UserState.UserInfo
                if (state?.user?.isEmailValidated.orTrue()) {
                    open(AppNav.Main)
                } else {
                    open(AppNav.Validation)
                }
            }
        } else {
            open(AppNav.Main)
        }
    }

    fun open(appNav: AppNav) {
        appNavState.value = appNav
    }
}

val LocalAppNavController = staticCompositionLocalOf<AppNavController> { noLocalProvidedFor("AppNavController") }
