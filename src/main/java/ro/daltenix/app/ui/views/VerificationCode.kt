package ro.daltenix.app.ui.views

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ro.daltenix.app.R
import ro.daltenix.app.ui.theme.duration
import ro.daltenix.app.ui.theme.tertiary

sealed class VerificationCodeResendState {

    /** A new code may be asked for. */
    object Available : VerificationCodeResendState()

    /** A code was just sent; another may be asked for once the cooldown ends. */
    object Waiting : VerificationCodeResendState()
}

/**
 * Times the cooldown between two resends of a verification code, in the given scope.
 * [state] is Compose state, so screens reading it recompose when the cooldown ends.
 */
class ResendCodeStateManager(private val scope: CoroutineScope) {

    var state: VerificationCodeResendState by mutableStateOf(VerificationCodeResendState.Available)
        private set

    private var timer: Job? = null

    /** Starts (or restarts) a cooldown of [seconds] seconds. */
    fun setupTimer(seconds: Int) {
        timer?.cancel()
        state = VerificationCodeResendState.Waiting
        timer = scope.launch {
            delay(seconds * 1000L)
            state = VerificationCodeResendState.Available
        }
    }
}

/**
 * Tells whether a new code can be asked for yet.
 */
@Composable
fun VerificationCode(manager: ResendCodeStateManager, modifier: Modifier = Modifier) {
    when (manager.state) {
        VerificationCodeResendState.Waiting -> Text(
            text = stringResource(R.string.validation_not_retry_btn),
            modifier = modifier,
            color = duration,
            style = MaterialTheme.typography.caption
        )
        VerificationCodeResendState.Available -> Text(
            text = stringResource(R.string.validation_can_retry_btn),
            modifier = modifier,
            color = tertiary,
            style = MaterialTheme.typography.caption
        )
    }
}
