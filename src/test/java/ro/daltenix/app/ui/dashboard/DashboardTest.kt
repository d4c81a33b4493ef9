/*
 * Runs MainActivity's dashboard against the stub server. The tests check widget order, the sign-in
 * card for anonymous and signed-in users, a radio text change, the news section and its WebView, a
 * failed news load, and recovery from a lost connection. startDashboard skips onboarding and waits
 * for "Cultură", the last widget title, so the whole list is on screen before the assertions run.
 * The no-internet test points the API at a free port nobody listens on, then starts the stub
 * server's node script on that port and taps retry.
 */
package ro.daltenix.app.ui.dashboard

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import java.io.File
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ro.daltenix.app.AppDriver
import ro.daltenix.app.StubServer
import ro.daltenix.app.api.ApiModule
import ro.daltenix.app.graph
import ro.daltenix.app.settled
import ro.daltenix.app.models.RadioWidget
import ro.daltenix.app.ui.MainActivity
import ro.daltenix.app.ui.auth.AuthActivity
import ro.daltenix.app.ui.newsdetails.NewsViewModel_Factory
import ro.daltenix.app.utils.DataState

// Tall enough for the dashboard's lazy column to compose every widget at once.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h3000dp")
class DashboardTest {
    /**
     * Read so the StubServer object is set up. It is also the base URL restored after the
     * no-internet test and the prefix of the expected WebView URL.
     */
    private val server = StubServer.baseUrl
    private val app = AppDriver()

    // The server's widget titles, in the server's order.
    private val titles = listOf("Știri", "Podcasturi", "Emisiuni înregistrate", "Cultură")

    private fun startDashboard(): AppDriver {
        // Marking onboarding shown makes MainActivity open straight on the dashboard.
        graph.userService.get().setOnboardingShown()
        app.start(MainActivity::class.java)
        // Waits for the last title in the server's order, and on failure reports the screen texts.
        assertTrue("${app.texts()}", app.waitFor("Cultură"))
        return app
    }

    private fun assertWidgetsInServerOrder() {
        val texts = app.texts()
        // indexOfFirst gives -1 for a missing title. Requiring all positions to be 0 or more and
        // equal to their sorted copy demands every title in ascending order: [2, 5, 9, 14] passes,
        // while [2, 9, 5, 14] or one -1 fails.
        val positions = titles.map { title -> texts.indexOfFirst { it == title } }
        assertTrue("$texts", positions.all { it >= 0 } && positions == positions.sorted())
    }

    @Test
    fun anonymousUserSeesTheWidgetsAndTheSignInCard() {
        startDashboard()
        assertWidgetsInServerOrder()

        // The card opens AuthActivity.
        app.tap("Cu un cont:")
        assertTrue(app.activity is AuthActivity)
    }

    @Test
    fun signedInUserSeesTheWidgetsWithoutTheSignInCard() {
        val email = "dash${System.nanoTime()}@example.com"
        runBlocking {
            graph.userService.get().register("Ana Pop", email, "password1")
            // Validating the code from the server's last message finishes the sign-up before the
            // dashboard starts.
            graph.userService.get().validateCode(StubServer.lastCode(email))
        }
        startDashboard()

        assertWidgetsInServerOrder()
        assertTrue(app.has("Ana Pop"))
        assertFalse(app.has("Cu un cont:"))
    }

    @Test
    fun aRadioRefreshChangesTheShownText() {
        startDashboard()
        val radio = graph.dashboardService.get().radioWidgetFlow
        // The radio widget has a value by now, because the dashboard finished loading in
        // startDashboard.
        val live = radio.value!!

        // What the livetext poll publishes when the programme changes.
        radio.value = RadioWidget("Jurnal de seară", live.radioDetails.copy(title = "Jurnal de seară"))

        // Waits up to 5000 ms for the screen to follow the flow's new value.
        assertTrue(app.waitFor("Jurnal de seară", 5_000))
    }

    @Test
    fun theNewsSectionListsItsItemsAndOpensOneInTheWebView() {
        startDashboard()
        app.tap("Vezi tot")

        // The 12th item of the section: the dashboard's widget shows only the first 10.
        assertTrue(app.waitFor("Cinema în aer liber"))
        // The search below walks the decor view depth first and takes the first WebView it meets,
        // returning null if there is none.
        app.tap("Trafic restricționat în centru")
        fun View.webView(): WebView? = this as? WebView
            ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).webView() } }
        // Expected URL: the server's base URL, which ends in "/", followed by pages/news/301.
        assertEquals("${server}pages/news/301", shadowOf(app.activity.window.decorView.webView()).lastLoadedUrl)
    }

    @Test
    fun aNewsSectionThatFailsToLoadFailsItsTitleToo() {
        val model = NewsViewModel_Factory.newInstance(graph.newsService.get())
        // With "none" as the section, the details request fails.
        model.getNewsDetails("none")
        assertTrue(settled(model.newsDetailsFlow) is DataState.Failed)
        // The screen's loading overlay waits for both.
        assertTrue(settled(model.titleFlow) is DataState.Failed)
    }

    @Test
    fun noInternetShowsTheOverlayAndRetryLoadsTheWidgets() {
        // Opening a ServerSocket on port 0 picks a free port. Once it is closed, nothing listens
        // there.
        val port = ServerSocket(0).use { it.localPort }
        // Points the API at the dead port before MainActivity starts, so the first loads fail.
        System.setProperty(ApiModule.BASE_URL_PROPERTY, "http://127.0.0.1:$port/")
        var stand: Process? = null
        try {
            graph.userService.get().setOnboardingShown()
            app.start(MainActivity::class.java)
            assertTrue(app.waitFor("Nu ai conexiune la internet"))

            // The server comes back on the same address.
            stand = ProcessBuilder("node", File("stubs/api/server.js").absolutePath, "$port").start()
            // Blocks until the node process writes its first line, so retry is tapped only after
            // the server has produced output.
            stand.inputStream.bufferedReader().readLine()
            app.tap("Reîncearcă")

            assertTrue(app.waitFor("Cultură"))
            assertFalse(app.has("Nu ai conexiune la internet"))
        } finally {
            // Stops node and restores the base URL even when an assertion fails, so later tests
            // reach StubServer again.
            stand?.destroy()
            System.setProperty(ApiModule.BASE_URL_PROPERTY, server)
        }
    }
}
