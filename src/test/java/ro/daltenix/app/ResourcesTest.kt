/*
 * Checks that the app's resources resolve under Robolectric. One test reads strings, a color, a
 * drawable, a font, a Lottie asset and a media3 layout id straight from the application context.
 * The other renders a small Compose tree inside the app theme and progress overlay, then finds two
 * formatted strings on screen.
 */
package ro.daltenix.app

import android.content.Context
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.media3.ui.PlayerView
import androidx.test.core.app.ApplicationProvider
import com.airbnb.lottie.LottieCompositionFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ro.daltenix.app.ui.NavigationItem
import ro.daltenix.app.ui.theme.DalteNixTheme
import ro.daltenix.app.ui.views.ProgressOverlay

@RunWith(RobolectricTestRunner::class)
class ResourcesTest {
    /**
     * The rule hosts the content in a test activity, and setContent may be called only once per
     * test.
     */
    @get:Rule
    val compose = createComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun resourcesLoadByTheIdsOfRJava() {
        assertEquals("Podcasturi", context.getString(R.string.podcast_title))
        // The argument carries its own leading space, so the expected text holds only if the
        // format puts the placeholder right after the comma.
        assertEquals("Salut, Ana!", context.getString(R.string.generic_hey, " Ana"))
        // The Long literal has its top bit set, so it is narrowed with toInt() to match the signed
        // ARGB Int that getColor returns.
        assertEquals(0xFF91C133.toInt(), context.getColor(R.color.primary))
        assertNotNull(ContextCompat.getDrawable(context, R.drawable.ic_bnav_home_selected))
        assertNotNull(ResourcesCompat.getFont(context, R.font.roboto_bold))
        // fromAssetSync parses on the calling thread and gives a null value when parsing fails, so
        // this catches a missing or broken asset.
        assertNotNull(LottieCompositionFactory.fromAssetSync(context, "ic_btn_follow.json").value)
        // media3 inflates the app's exo_player_control_view as the video player's controller.
        assertNotNull(PlayerView(context).findViewById<View>(R.id.iv_exit))
    }

    @Test
    fun themedScreenDrawsTabIconAndTitle() {
        // Podcast's title must resolve to the same text the first test asserts, because the check
        // below looks for it on screen.
        val tab = NavigationItem.Podcast
        compose.setContent {
            DalteNixTheme {
                // With isLoading false, the content must still be displayed for both asserts to
                // pass.
                ProgressOverlay(isLoading = false, modifier = Modifier.fillMaxSize()) {
                    Column {
                        Image(painterResource(tab.selectedIconId), contentDescription = null)
                        Image(painterResource(tab.iconId), contentDescription = null)
                        Text(stringResource(tab.titleId))
                        Text(stringResource(R.string.account_app_version, "3.1.4"))
                    }
                }
            }
        }
        // onNodeWithText fails on no match or on several matches, and assertIsDisplayed also needs
        // the node to be on screen.
        compose.onNodeWithText("Podcasturi").assertIsDisplayed()
        compose.onNodeWithText("Versiunea 3.1.4").assertIsDisplayed()
    }
}
