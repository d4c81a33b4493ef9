/*
 * Drives AuthActivity through AppDriver against the stub server. It covers the intro screen's
 * links, the checks on the login and register forms, Google and Facebook sign-in, and password
 * reset. Provider sign-in is done by tapping the provider's button and answering the started
 * screen with a result Intent whose extras carry the account. Some tests first create the account
 * through the user service, and sometimes log out, so the screens start from a known server state.
 * Assertions look for screen texts and for users.loggedIn.
 */
package ro.daltenix.app.ui.auth

import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import ro.daltenix.app.AppDriver
import ro.daltenix.app.StubServer
import ro.daltenix.app.graph

@RunWith(RobolectricTestRunner::class)
class AuthTest {
    /**
     * Read only so the StubServer object is set up before any request.
     */
    private val server = StubServer.baseUrl
    /**
     * A getter, so each read takes the graph's current user service.
     */
    private val users get() = graph.userService.get()
    private val app = AppDriver()
    private val email = "auth${System.nanoTime()}@example.com"

    /**
     * Every test waits for the intro's "Bine ai venit!" text before its first tap.
     */
    private fun start() = app.start(AuthActivity::class.java).also { assertTrue(app.waitFor("Bine ai venit!")) }

    /** Taps a provider's button and answers its sign-in screen (a stand-in of stubs/) with [account]. */
    private fun signIn(button: String, account: Intent) {
        app.tap(button)
        app.answer(Activity.RESULT_OK, account)
    }

    @Test
    fun introOpensRegisterAndLoginAndCloses() {
        start()
        app.tap("Creează cont")
        assertTrue(app.has("Completează datele de mai jos"))
        app.back()
        app.tap("Ai deja cont? Autentifică-te acum")
        assertTrue(app.has("Intră în contul tău cu email și parolă."))
        app.back()
        assertTrue(app.has("Bine ai venit!"))
        app.tapNoText() // the close icon
        assertTrue(app.activity.isFinishing)
    }

    @Test
    fun logInChecksTheFormAndSendsAnUnvalidatedEmailToValidation() {
        // The account exists but is logged out and its address is never validated. The form's
        // password is therefore checked by the server, and a correct login still leads to
        // validation.
        runBlocking { users.register("Ana Pop", email, "password1"); users.logout() }
        start()
        app.tap("Ai deja cont? Autentifică-te acum")
        app.tap("Autentificare")
        // An empty submit shows both required-field messages. After that, "ana@" and the
        // five-letter "short", below the 8 characters asked, show the format and length messages.
        assertTrue(app.has("Introdu adresa de email") && app.has("Introdu parola"))
        app.type("Email", "ana@")
        app.type("Parolă", "short")
        app.tap("Autentificare")
        assertTrue(app.has("Adresa de email nu este validă") && app.has("cel puțin 8 caractere"))

        app.type("Email", email)
        app.type("Parolă", "password2")
        app.tap("Autentificare")
        // A wrong password brings the server's message in a dialog, which must be dismissed with
        // OK before retrying.
        assertTrue(app.waitFor("These credentials do not match"))
        app.tap("OK")

        app.type("Parolă", "password1")
        app.tap("Autentificare")
        // A correct password on an unvalidated address opens email validation, yet the user
        // already counts as logged in.
        assertTrue(app.waitFor("Validează adresa de email"))
        assertTrue(users.loggedIn)
    }

    @Test
    fun registerNeedsANameAndTheTermsThenValidatesTheEmail() {
        start()
        app.tap("Creează cont")
        app.tap("Continuă")
        assertTrue(app.has("Introdu numele"))

        app.type("Nume", "Ion Pop")
        app.type("Email", email)
        app.type("Parolă", "password1")
        app.tap("Continuă")
        // Unchecked terms are reported by a toast, read through ShadowToast, and the user stays
        // logged out.
        assertEquals("Bifați termenii și condițiile de utilizare", ShadowToast.getTextOfLatestToast())
        assertFalse(users.loggedIn)

        app.tap("Pictogramă", 1) // the terms box, after the password's eye
        app.tap("Continuă")
        // The validation screen shows the address it is waiting on.
        assertTrue(app.waitFor("Validează adresa de email"))
        assertTrue(app.has(email))
    }

    @Test
    fun googleSignInRegistersAnUnknownEmailAndSignsInAKnownOne() {
        // The "&" of the name reaches the register screen whole.
        val google = Intent().putExtra("id", "g$email").putExtra("email", email)
            .putExtra("given_name", "Ana & Ion").putExtra("family_name", "Pop")
        // With no account for the email, Google sign-in opens the finish-account screen. It is
        // filled with the email and with the given and family names joined by a space, so "Ana &
        // Ion" plus "Pop" gives "Ana & Ion Pop".
        start()
        signIn("Google", google)
        assertTrue(app.waitFor("Finalizează contul"))
        assertTrue(app.texts().toString(), app.has(email) && app.has("Ana & Ion Pop"))
        app.back()

        // Once the email is registered, the same Google answer signs straight in and AuthActivity
        // finishes.
        runBlocking { users.register("Ana Pop", email, "password1"); users.logout() }
        signIn("Google", google)
        // At most 30 rounds of 200 ms, about 6 s. Rounds after the activity starts finishing do
        // nothing.
        repeat(30) { if (!app.activity.isFinishing) app.idle(200) }
        assertTrue(app.activity.isFinishing)
        assertTrue(users.loggedIn)
    }

    @Test
    fun facebookWithoutEmailRegistersWithNameAndTerms() {
        start()
        // The Facebook extras carry no email, so the finish screen has no Email field and
        // registers with the name and terms alone.
        signIn("Facebook", Intent().putExtra("id", "f$email").putExtra("first_name", "Dan").putExtra("last_name", "Pop"))
        assertTrue(app.waitFor("Finalizează contul"))
        assertFalse(app.has("Email"))
        app.tap("Pictogramă") // the terms box
        app.tap("Continuă")
        // A new account lands on the interests picker, already logged in.
        assertTrue(app.waitFor("Alege-ți interesele"))
        assertTrue(users.loggedIn)

        // The first-run interests: back does nothing, closing asks first.
        app.back()
        assertTrue(app.has("Alege cel puțin un interes"))
        app.tap("Pictogramă")
        app.tap("Renunță")
        assertTrue(app.activity.isFinishing)
    }

    @Test
    fun resetPasswordShowsTheEmailItWasSentTo() {
        // The account stays logged in here; the reset form only needs the address.
        runBlocking { users.register("Ana Pop", email, "password1") }
        start()
        app.tap("Ai deja cont? Autentifică-te acum")
        app.tap("Ai uitat parola?")
        app.type("Email", email)
        app.tap("Trimite")
        assertTrue(app.waitFor("Verifică-ți emailul"))
        // The confirmation screen must show the address in exactly two of its texts.
        assertTrue(app.texts().count { email in it } == 2)
    }
}
