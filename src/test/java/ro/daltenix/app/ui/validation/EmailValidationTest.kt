/*
 * Robolectric tests of email validation for an account registered with a password, which the app
 * opens on the validation screen. Two tests drive MainActivity through AppDriver. The cooldown
 * test instead builds the view model with its generated factory and steps the main looper's clock.
 * Codes are read back with StubServer.lastCode for this instance's email, which the nanoTime
 * suffix keeps unique.
 */
package ro.daltenix.app.ui.validation

import android.os.Looper
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ro.daltenix.app.AppDriver
import ro.daltenix.app.StubServer
import ro.daltenix.app.graph
import ro.daltenix.app.idleUntil
import ro.daltenix.app.services.UserState
import ro.daltenix.app.ui.MainActivity
import ro.daltenix.app.ui.validation.emailvalidation.EmailValidationViewModel_Factory
import ro.daltenix.app.ui.views.VerificationCodeResendState
import ro.daltenix.app.utils.isSuccess

@RunWith(RobolectricTestRunner::class)
class EmailValidationTest {
    private val server = StubServer.baseUrl
    private val users get() = graph.userService.get()
    private val app = AppDriver()
    private val email = "valid${System.nanoTime()}@example.com"

    /** A signed-in user whose email is not validated starts on the validation screen. */
    private fun startUnvalidated() {
        runBlocking { users.register("Ana Pop", email, "password1") }
        users.setOnboardingShown()
        app.start(MainActivity::class.java)
        assertTrue(app.texts().toString(), app.waitFor("Validează adresa de email"))
    }

    @Test
    fun theEmailedCodeValidatesTheAccountAndAWrongOneShowsTheError() {
        startUnvalidated()
        app.tap("Validează")
        assertTrue(app.has("Introdu codul primit pe email"))

        // A wrong code of seven digits; OK afterwards closes the invalid-code message.
        app.type("Codul de validare", "0000000")
        app.tap("Validează")
        assertTrue(app.waitFor("The code is invalid."))
        app.tap("OK")

        // One digit too many: the field keeps the code's seven.
        app.type("0000000", StubServer.lastCode(email) + "9")
        app.tap("Validează")
        assertTrue(app.texts().toString(), app.waitFor("Alege-ți interesele"))
        // first() takes the current state, and the cast fails the test if the user is no longer
        // signed in.
        val state = runBlocking { users.userState().first() } as UserState.UserInfo
        assertTrue(state.user.isEmailValidated)
    }

    @Test
    fun aNewCodeCanBeAskedForOnlyAfterTheCooldown() {
        runBlocking { users.register("Ana Pop", email, "password1") }
        val model = EmailValidationViewModel_Factory.newInstance(users)
        val looper = shadowOf(Looper.getMainLooper())
        // lastCode is read only after the user data has loaded, so it can be compared with the
        // code the resend produces.
        idleUntil { model.userDataFlow.value.isSuccess }
        val sent = StubServer.lastCode(email)

        // The cooldown ends at exactly 180 seconds: after 179 the state is still Waiting, and one
        // more second makes it Available.
        looper.idleFor(Duration.ofSeconds(179))
        assertEquals(VerificationCodeResendState.Waiting, model.resendCodeStateManager.state)
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(VerificationCodeResendState.Available, model.resendCodeStateManager.state)

        model.resendEmailValidation()
        idleUntil { model.resendCodeStateManager.state == VerificationCodeResendState.Waiting }
        assertEquals(VerificationCodeResendState.Waiting, model.resendCodeStateManager.state)
        assertNotEquals(sent, StubServer.lastCode(email))
    }

    @Test
    fun theLogoutDialogLogsOut() {
        startUnvalidated()
        // The first back opens the logout dialog and "Anulează" closes it; the second back opens
        // it again for the real logout.
        app.back()
        app.tap("Anulează")
        assertFalse(app.has("Sigur vrei să te deconectezi?"))

        app.back()
        app.tap("Deconectează-te")
        assertTrue(app.waitFor("Acasă"))
        assertTrue(users.isAnonymousUser())
        assertFalse(app.has("Validează adresa de email"))
    }
}
