/*
 * Turns errors emitted by generalErrorInterceptor into a failure state on generalErrorFlow and
 * lets the UI clear that state and retry the failed calls.
 */
package ro.daltenix.app.ui.auth

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ro.daltenix.app.services.generalErrorInterceptor
import ro.daltenix.app.ui.base.BaseViewModel
import ro.daltenix.app.utils.DataFlow
import ro.daltenix.app.utils.failure
import ro.daltenix.app.utils.reset

@HiltViewModel
class AuthViewModel @Inject constructor() : BaseViewModel() {
    val generalErrorFlow: DataFlow<Unit> = DataFlow.uninitialized()

    init {
        // Collection is launched with the view model as scope, so it starts at construction.
        generalErrorInterceptor.errors().onEach {
            generalErrorFlow.failure(it.throwable)
        }.launchIn(this)
    }

    fun retryGeneralError() {
        // Resetting before retryAll means a failure reported by a retried call is not erased
        // afterwards.
        generalErrorFlow.reset()
        generalErrorInterceptor.retryAll()
    }
}
