/*
 * Loads the dashboard widget list and keeps the latest radio widget in radioWidgetFlow. Both a
 * dashboard load and a background refresh loop write that flow. The loop starts on construction in
 * GlobalScope.
 */
package ro.daltenix.app.services

import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ro.daltenix.app.api.endpoints.DashboardApi
import ro.daltenix.app.models.Anonymous
import ro.daltenix.app.models.RadioWidget
import ro.daltenix.app.models.Widget
import unnamed.ErrorInterceptor
import unnamed.withInterceptor

@Singleton
class DashboardService @Inject constructor(
    private val userService: UserService,
    private val dashboardApi: DashboardApi,
) {
    // Ticks once every 60 seconds to refresh the radio widget.
    private val radioDetailsTimer = (0..Int.MAX_VALUE).asSequence().asFlow().onEach { delay(60.seconds) }
    val radioWidgetFlow = MutableStateFlow<RadioWidget?>(null)

    init {
        GlobalScope.launch(NonCancellable) {
            // collectLatest cancels a refresh that is still running when the next tick arrives.
            radioDetailsTimer.collectLatest { getRadioDetails() }
        }
    }

    suspend fun getDashboardWidgets(): List<Widget> =
        dashboardErrorInterceptor.withInterceptor {
            val dashboardWidgets = dashboardApi.getDashboardWidgets().toMutableList()

            // Each load replaces the current widget, and a list without a RadioWidget sets the
            // flow back to null.
            radioWidgetFlow.value = dashboardWidgets.filterIsInstance<RadioWidget>().firstOrNull()

            if (userService.isAnonymousUser()) {
                // Inserts at index 1, so the API must return at least one widget; for example, [A,
                // B] becomes [A, Anonymous, B].
                dashboardWidgets.add(1, Anonymous(""))
            }

            dashboardWidgets
        }

    private suspend fun getRadioDetails() {
        // A failure or a cancelled fetch keeps the last widget.
        runCatching { dashboardApi.getRadioWidget() }.onSuccess { radioWidgetFlow.value = it }
    }

    /**
     * Fetches on demand without touching radioWidgetFlow and returns null on any failure.
     */
    suspend fun getRadioWidgetDetails(): RadioWidget? {
        return runCatching { dashboardApi.getRadioWidget() }.getOrNull()
    }
}

val dashboardErrorInterceptor = ErrorInterceptor()
