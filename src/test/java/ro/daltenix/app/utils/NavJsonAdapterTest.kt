/*
 * Robolectric test that NavJsonAdapter turns a back-stack entry's arguments Bundle back into the
 * destination object. It uses a real NavHostController with a two-destination graph.
 */
package ro.daltenix.app.utils

import android.os.Bundle
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.createGraph
import androidx.test.core.app.ApplicationProvider
import kotlin.reflect.typeOf
import net.mready.json.internal.JsonPath
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ro.daltenix.app.ui.auth.IntroDestination
import ro.daltenix.app.ui.auth.SocialRegisterDestination

@RunWith(RobolectricTestRunner::class)
class NavJsonAdapterTest {
    /**
     * Wraps the Bundle as JSON at the root path, then reads it back as a nullable T.
     */
    private inline fun <reified T> decode(arguments: Bundle?): T? = NavJsonAdapter.fromJson(
        NavJsonAdapter.wrapInternal(arguments, typeOf<Bundle?>(), JsonPath.ROOT),
        typeOf<T?>()
    ) as T?

    @Test
    fun navigationArgumentsDecodeToTheDestinationAndBackToItsAction() {
        val controller = NavHostController(ApplicationProvider.getApplicationContext())
        // Without the ComposeNavigator, the graph's composable destinations could not be built.
        controller.navigatorProvider.addNavigator(ComposeNavigator())
        controller.graph = controller.createGraph(startDestination = IntroDestination.route) {
            composable(IntroDestination) {}
            composable(SocialRegisterDestination) {}
        }
        // The start entry has no arguments.
        assertNotNull(decode<IntroDestination>(controller.currentBackStackEntry!!.arguments))

        val sent = SocialRegisterDestination(token = "t0k", email = "ana@example.com", name = "Ana", provider = "google")
        controller.navigate(sent.action())
        val received = decode<SocialRegisterDestination>(controller.currentBackStackEntry!!.arguments)
        // Comparing the actions rather than the objects checks that every field action() uses
        // survives the trip through the arguments.
        assertEquals(sent.action(), received!!.action())
    }
}
