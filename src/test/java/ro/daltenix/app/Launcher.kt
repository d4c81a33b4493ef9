package ro.daltenix.app

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.facebook.login.LoginManager
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ro.daltenix.app.ui.MainActivity

/**
 * The start command's host (see README): starts stubs/api, points the app at it, creates the
 * Application and MainActivity as Android would, and plays the user with the steps given in the
 * system property "steps" (separated by ";"). After each step it prints the texts on the screen and
 * writes a screenshot to target/screens/NN.png. It asserts nothing.
 *
 * Steps: tap:TEXT, type:LABEL=VALUE, back, wait:SECONDS, deeplink:ROUTE,
 * google:ID,EMAIL,GIVEN,FAMILY and facebook:ID,EMAIL,FIRST,LAST (answer the open sign-in screen),
 * cancel (close the open sign-in screen).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class Launcher {
    @Test
    fun launch() {
        println("api: ${StubServer.baseUrl}")
        val app = AppDriver().start(MainActivity::class.java)
        val screens = File(System.getProperty("screens", "target/screens"))
        show(app, screens, 0, "start")
        System.getProperty("steps").orEmpty().split(";").map { it.trim() }.filter { it.isNotEmpty() }
            .forEachIndexed { index, step ->
                val (verb, arg) = step.split(":", limit = 2).let { it[0] to it.getOrElse(1) { "" } }
                when (verb) {
                    "tap" -> app.tap(arg)
                    "type" -> app.type(arg.substringBefore("="), arg.substringAfter("="))
                    "back" -> app.back()
                    "wait" -> app.idle((arg.toDouble() * 1000).toLong())
                    "deeplink" -> app.newIntent(
                        Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
                            .putExtra("deeplink", arg)
                    )
                    "google" -> arg.split(",").let { (id, email, given, family) ->
                        app.answer(
                            Activity.RESULT_OK, Intent().putExtra(GoogleSignIn.EXTRA_ID, id)
                                .putExtra(GoogleSignIn.EXTRA_EMAIL, email.ifEmpty { null })
                                .putExtra(GoogleSignIn.EXTRA_GIVEN_NAME, given)
                                .putExtra(GoogleSignIn.EXTRA_FAMILY_NAME, family)
                        )
                    }
                    "facebook" -> arg.split(",").let { (id, email, first, last) ->
                        app.answer(
                            Activity.RESULT_OK, Intent().putExtra(LoginManager.EXTRA_ID, id)
                                .putExtra(LoginManager.EXTRA_EMAIL, email.ifEmpty { null })
                                .putExtra(LoginManager.EXTRA_FIRST_NAME, first)
                                .putExtra(LoginManager.EXTRA_LAST_NAME, last)
                        )
                    }
                    "cancel" -> app.answer(Activity.RESULT_CANCELED, null)
                    else -> error("Unknown step: $step")
                }
                show(app, screens, index + 1, step)
            }
    }

    private fun show(app: AppDriver, screens: File, index: Int, step: String) {
        val file = File(screens, "%02d.png".format(index))
        app.screenshot(file)
        println("== $index $step (${app.activity.javaClass.simpleName}, $file)")
        app.texts().forEach { println("   $it") }
        app.outside.forEach { println("   [outside the app] ${it.action} ${it.dataString ?: ""}") }
    }
}
