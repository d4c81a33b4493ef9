/*
 * Robolectric tests of the interests screen opened from the account tab, driven through AppDriver
 * on MainActivity. Each test must first run startOnTheAccountTab, which registers a fresh social
 * account, marks onboarding as shown and opens "Cont". The second test runs that setup inside
 * StubServer.behindProxy, so that /interests requests can fail while a flag is set.
 */
package ro.daltenix.app.ui.tags

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ro.daltenix.app.AppDriver
import ro.daltenix.app.StubServer
import ro.daltenix.app.StubServer.fail
import ro.daltenix.app.api.endpoints.Provider
import ro.daltenix.app.graph
import ro.daltenix.app.ui.MainActivity

@RunWith(RobolectricTestRunner::class)
class TagsTest {
    private val server = StubServer.baseUrl
    private val users get() = graph.userService.get()
    private val app = AppDriver()

    private fun openInterests() {
        app.tap("Interese")
        assertTrue(app.waitFor("Actualizează-ți interesele"))
    }

    private fun startOnTheAccountTab() {
        // The nanoTime suffix gives each call its own address, so the registration never reuses an
        // earlier account.
        val email = "tags${System.nanoTime()}@example.com"
        runBlocking { users.registerWithSocial("g$email", "Ana Pop", email, Provider.GOOGLE) }
        users.setOnboardingShown()
        app.start(MainActivity::class.java)
        assertTrue(app.waitFor("Cont"))
        app.tap("Cont")
    }

    @Test
    fun savedInterestsComeBackSelectedAndSavingNeedsOne() {
        startOnTheAccountTab()
        openInterests()
        assertTrue(app.has("Alege cel puțin un interes"))

        app.tap("sport")
        app.tap("Salvează")
        assertTrue(app.waitFor("Interese"))
        assertFalse(app.has("Actualizează-ți interesele"))

        openInterests()
        assertTrue(app.has("Salvează"))
        // The saved "sport" comes back selected, so tapping it clears the only choice and the hint
        // returns.
        app.tap("sport")
        assertTrue(app.has("Alege cel puțin un interes"))
        app.back()
        assertTrue(app.waitFor("Interese"))
        assertFalse(app.has("Actualizează-ți interesele"))
    }

    @Test
    fun okAfterAFailedLoadLoadsTheInterestsAgain() {
        val failing = AtomicBoolean(true)
        // Because && short-circuits, it.fail() runs only on /interests requests and only while
        // failing is true.
        StubServer.behindProxy(answer = { failing.get() && it.requestURI.path == "/interests" && it.fail() }) {
            startOnTheAccountTab()
            app.tap("Interese")
            assertTrue(app.waitFor("Eroare"))

            failing.set(false)
            app.tap("OK")
            assertTrue(app.waitFor("muzică"))
        }
    }
}
