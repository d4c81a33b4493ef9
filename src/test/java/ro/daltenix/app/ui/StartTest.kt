/*
 * Drives MainActivity with AppDriver against the stub server. It checks that onboarding appears on
 * the first start, that it is remembered on the next start, and that a "deeplink" extra delivered
 * to a running activity opens the episode it names.
 */
package ro.daltenix.app.ui

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ro.daltenix.app.AppDriver
import ro.daltenix.app.StubServer

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Before
    fun server() {
        // Reading baseUrl touches the StubServer object, so its initialisation runs before any
        // activity is started.
        StubServer.baseUrl
    }

    @Test
    fun firstStartShowsOnboardingThenTheDashboardAndASecondStartGoesStraightThere() {
        val first = AppDriver().start(MainActivity::class.java)
        assertTrue(first.waitFor("Să începem"))
        first.tap("Să începem")
        assertTrue(first.waitFor("Ascultă DalteNix live"))

        // The second start is in the same test, so the onboarding flag stored by the first tap is
        // still set.
        val second = AppDriver().start(MainActivity::class.java)
        assertTrue(second.waitFor("Ascultă DalteNix live"))
        assertFalse(second.has("Să începem"))
    }

    @Test
    fun aDeepLinkIntentOpensItsScreen() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
            .putExtra("deeplink", "dashboard/episodes/101")
        val app = AppDriver().start(MainActivity::class.java)
        app.tap("Să începem")
        app.waitFor("Ascultă DalteNix live")
        // The intent is sent through newIntent only after onboarding, so the already running
        // activity handles the deep link rather than a launch.
        app.newIntent(intent)
        assertTrue(app.waitFor("Cafeaua de luni"))
    }
}
