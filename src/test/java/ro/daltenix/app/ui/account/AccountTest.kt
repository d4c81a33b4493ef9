/*
 * Builds the account tab's view models through their generated factories with the graph's user
 * service, against the stub API. Each test registers a new address, so accounts never collide. The
 * tests check name edits, password changes, logout and deletion in the view models' flows, read
 * through settled. They then try logging in again to see what the server kept. The last test runs
 * the real screens behind a proxy that fails the password change request and waits for the error
 * text.
 */
package ro.daltenix.app.ui.account

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ro.daltenix.app.AppDriver
import ro.daltenix.app.StubServer
import ro.daltenix.app.StubServer.fail
import ro.daltenix.app.api.GenericApiException
import ro.daltenix.app.graph
import ro.daltenix.app.settled
import ro.daltenix.app.ui.MainActivity
import ro.daltenix.app.ui.account.changepassword.ChangePasswordViewModel_Factory
import ro.daltenix.app.ui.account.delete.DeleteAccountViewModel_Factory
import ro.daltenix.app.ui.account.editename.EditNameViewModel_Factory
import ro.daltenix.app.utils.DataState
import ro.daltenix.app.utils.getSuccessOrNull

/** The account tab's view models, built as the app builds them, against stubs/api. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    /**
     * Read only so the StubServer object is set up before the graph's services send requests.
     */
    private val server = StubServer.baseUrl
    /**
     * A getter, so every use takes the graph's current user service instance.
     */
    private val userService get() = graph.userService.get()
    /**
     * The nanoTime suffix gives each test instance its own address, so register never meets an
     * account made by another test.
     */
    private val email = "acct${System.nanoTime()}@example.com"

    private fun register() = runBlocking { userService.register("Ana Pop", email, "password1") }

    private fun login(password: String) = runBlocking { userService.login(email, password) }

    @Test
    fun editedNameShowsOnTheAccountTab() {
        register()
        val account = AccountViewModel_Factory.newInstance(userService)
        // The user registered as "Ana Pop" is expected to show "An" as the initials.
        assertEquals("An", settled(account.userStateFlow).getSuccessOrNull()!!.userInitials)

        val editName = EditNameViewModel_Factory.newInstance(userService)
        editName.updateUser("Maria Ionescu")
        assertTrue(settled(editName.updateUserFlow) is DataState.Success)
        // Settles the account flow again so the rename, made through a separate view model, has
        // reached it before the name is read.
        settled(account.userStateFlow)
        assertEquals("Maria Ionescu", account.userStateFlow.value.getSuccessOrNull()!!.name)
    }

    @Test
    fun changedPasswordLogsInAfterLogout() {
        register()
        val changePassword = ChangePasswordViewModel_Factory.newInstance(userService)
        changePassword.updateUser("password2")
        assertTrue(settled(changePassword.updateUserFlow) is DataState.Success)

        val account = AccountViewModel_Factory.newInstance(userService)
        // After logout the service reports an anonymous user and the user flow holds no value.
        account.logout()
        settled(account.anonymousStateFlow)
        assertTrue(userService.isAnonymousUser())
        assertNull(settled(account.userStateFlow).getSuccessOrNull())

        // The old password must be refused and the new one accepted, which shows the change
        // reached the server.
        assertThrows(GenericApiException::class.java) { login("password1") }
        assertEquals("Ana Pop", login("password2").name)
    }

    @Test
    fun deletedAccountLeavesTheAppAnonymous() {
        register()
        val account = AccountViewModel_Factory.newInstance(userService)
        settled(account.userStateFlow)
        val delete = DeleteAccountViewModel_Factory.newInstance(userService)
        // Deletion is checked three ways: the delete flow succeeds, the service turns anonymous,
        // and the old credentials no longer log in.
        delete.deleteAccount()
        assertTrue(settled(delete.deleteFlow) is DataState.Success)

        assertTrue(userService.isAnonymousUser())
        assertNull(settled(account.userStateFlow).getSuccessOrNull())
        assertThrows(GenericApiException::class.java) { login("password1") }
    }

    @Test
    fun aFailedPasswordChangeShowsTheError() {
        // The proxy's answer fails, via fail, only a POST to /user. Other requests pass through,
        // so only the password change meets the error.
        StubServer.behindProxy(answer = { it.requestMethod == "POST" && it.requestURI.path == "/user" && it.fail() }) {
            register()
            // Validating the code from the server's last message and marking onboarding shown lets
            // MainActivity open past onboarding with a signed-in user.
            runBlocking { userService.validateCode(StubServer.lastCode(email)) }
            userService.setOnboardingShown()
            val app = AppDriver().start(MainActivity::class.java)
            assertTrue(app.waitFor("Cont"))
            app.tap("Cont")
            app.tap("Ana Pop")
            app.tap("Schimbă parola")
            app.type("Parola nouă", "password2")
            app.type("Confirmă parola nouă", "password2")
            app.tap("Continuă")
            // The screen texts serve as the failure message, so a failed wait shows what was
            // displayed.
            assertTrue(app.texts().toString(), app.waitFor("Server Error"))
        }
    }
}
