/*
 * Compose helpers that collect a flow only while the lifecycle is at least in the given state. The
 * StateFlow overload wraps the Flow overload and turns it into Compose State.
 */
package ro.daltenix.app.ui.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

@Composable
fun <T> rememberFlowWithLifecycle(
    flow: Flow<T>,
    lifecycle: Lifecycle = LocalLifecycleOwner.current.lifecycle,
    state: Lifecycle.State = Lifecycle.State.STARTED
): Flow<T> = remember(flow, lifecycle) {
    // Keyed on flow and lifecycle only, so changing state alone does not rebuild the wrapper.
    flow.flowWithLifecycle(
        lifecycle = lifecycle,
        minActiveState = state
    )
}

@Composable
fun <T> rememberFlowWithLifecycle(
    stateFlow: StateFlow<T>,
    lifecycle: Lifecycle = LocalLifecycleOwner.current.lifecycle,
    state: Lifecycle.State = Lifecycle.State.STARTED
): State<T> = rememberFlowWithLifecycle(stateFlow as Flow<T>, lifecycle, state) // cast selects the Flow overload
    .collectAsState(
        initial = stateFlow.value
    )
