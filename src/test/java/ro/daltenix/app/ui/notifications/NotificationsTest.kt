/*
 * Tests notification channel switches and notification details through the view models against the
 * stub API. channel reloads the list and picks a channel by name. tap flips the switch state
 * before calling toggleChannel. serverHas asks the service directly, so each check compares the
 * switch with the server. idle moves the main looper and real time forward together so background
 * requests can post their results.
 */
package ro.daltenix.app.ui.notifications

import android.os.Looper
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ro.daltenix.app.StubServer
import ro.daltenix.app.graph
import ro.daltenix.app.models.NotificationChannel
import ro.daltenix.app.settled
import ro.daltenix.app.ui.notifications.details.NotificationDetailsViewModel_Factory
import ro.daltenix.app.utils.DataState
import ro.daltenix.app.utils.getSuccess

/** Channels and notification details through the app's view models, against stubs/api. */
@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    /**
     * Read so the StubServer object is set up before the service sends requests.
     */
    private val server = StubServer.baseUrl
    private val service = graph.notificationsService.get()
    private val model = NotificationsViewModel_Factory.newInstance(service)

    /**
     * Each step advances the main looper by 25 ms and also sleeps 25 ms, so work on other threads
     * can post back. For example, 1_000 ms gives 40 steps.
     */
    private fun idle(ms: Long) = repeat((ms / 25).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25))
        Thread.sleep(25)
    }

    private fun channel(name: String): NotificationChannelState {
        model.getNotificationChannels()
        // Throws if no channel has that name.
        return settled(model.notificationChannelsFlow).getSuccess().first { it.name == name }
    }

    private fun serverHas(name: String) = runBlocking { service.getNotificationChannels() }.first { it.name == name }.subscribed

    /** What the switch does: shows the new position, then asks the view model. */
    private fun tap(channel: NotificationChannelState) {
        channel.selected.value = !channel.selected.value
        model.toggleChannel(channel)
    }

    @Test
    fun switchSubscribesAndUnsubscribes() {
        val sport = channel("Sport")
        tap(sport)
        assertTrue(settled(model.toggleChannelsFlow) is DataState.Success)
        assertTrue(serverHas("Sport") && sport.selected.value)

        tap(sport)
        assertTrue(settled(model.toggleChannelsFlow) is DataState.Success)
        assertFalse(serverHas("Sport") || sport.selected.value)
    }

    @Test
    fun afterAFailureOrARepeatedTapTheSwitchShowsTheServer() {
        // Channel 999 is not on the server, so the toggle fails and the switch must fall back to
        // false.
        val unknown = NotificationChannelState(NotificationChannel(999, "Unknown", false, null))
        tap(unknown)
        assertTrue(settled(model.toggleChannelsFlow) is DataState.Failed)
        assertFalse(unknown.selected.value)

        val contests = channel("Concursuri")
        tap(contests)
        settled(model.toggleChannelsFlow)
        // This tap unsubscribes; the next one comes while that request is still on its way.
        tap(contests)
        // The first unsubscribe is on its way when the user taps again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        tap(contests)
        idle(1_000)
        // After about a second no toggle request may still be loading, and both the server and the
        // switch must end unsubscribed.
        assertFalse(model.toggleChannelsFlow.value is DataState.Loading)
        assertFalse(serverHas("Concursuri") || contests.selected.value)
    }

    @Test
    fun detailsShowTheTextWithItsLinks() {
        val details = NotificationDetailsViewModel_Factory.newInstance(service)
        details.loadNotificationDetails(2)
        val notification = settled(details.notificationDetailsFlow).getSuccess().notification
        // Trimming the trailing slash lets the expected links be written as base plus
        // "/pages/...".
        val base = server.trimEnd('/')
        assertEquals("Concurs", notification.title)
        assertEquals(listOf("$base/pages/contest", "$base/pages/contest/rules"), notification.linkTexts)
    }
}
