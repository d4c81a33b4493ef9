package ro.daltenix.app

import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.facebook.login.LoginManager
import com.google.firebase.messaging.FirebaseMessagingService
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import ro.daltenix.app.services.PushMessagingService
import ro.daltenix.app.ui.MainActivity

/**
 * The start command's host (see README): starts stubs/api, points the app at it, creates the
 * Application and MainActivity as Android would, and plays the user with the steps given in the
 * system property "steps" (separated by ";"). After each step it prints the texts on the screen (a new toast, the notifications) and
 * writes a screenshot to target/screens/NN.png. It asserts nothing.
 *
 * Steps: tap:TEXT (tap:TEXT#N for its N-th match, from 0), icon:N (the N-th clickable with no text),
 * type:LABEL=VALUE, back, wait:SECONDS, deeplink:ROUTE,
 * google:ID,EMAIL,GIVEN,FAMILY and facebook:ID,EMAIL,FIRST,LAST (answer the open sign-in screen),
 * cancel (close the open sign-in screen), code:LABEL=EMAIL (types the code stubs/api mailed to EMAIL),
 * push:DEEPLINK,TITLE,BODY (the push host delivers a message; the user taps its notification).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class Launcher {
    private var toasts = 0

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
                    "tap" -> app.tap(arg.substringBefore("#"), arg.substringAfter("#", "0").toInt())
                    "type" -> app.type(arg.substringBefore("="), arg.substringAfter("="))
                    "code" -> app.type(arg.substringBefore("="), StubServer.lastCode(arg.substringAfter("=")))
                    "icon" -> app.tapNoText(arg.toInt())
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
                    "push" -> arg.split(",").let { (link, title, body) ->
                        val context = ApplicationProvider.getApplicationContext<Application>()
                        val message = FirebaseMessagingService.messageIntent(context, mapOf("deeplink" to link), title, body)
                        Robolectric.buildService(PushMessagingService::class.java, message).create().startCommand(0, 1)
                        val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.last()
                        app.newIntent(shadowOf(notification.contentIntent).savedIntent)
                    }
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
        shadowOf(app.activity.getSystemService(NotificationManager::class.java)).allNotifications
            .forEach { println("   [notification] ${it.extras.getCharSequence("android.title")}") }
        if (ShadowToast.shownToastCount() > toasts) println("   [toast] ${ShadowToast.getTextOfLatestToast()}")
        toasts = ShadowToast.shownToastCount()
    }
}
