/*
 * Builds UserService by hand from the _Factory classes around the app's own OkHttp client and runs
 * it against the stub server. A network interceptor records the Authorization header of every
 * request. Each test gets a fresh email, and validation codes are read from the stub's mail file
 * through lastCode. The tests cover password login, code validation, and a bearer token that is
 * sent while signed in and dropped after logout.
 */
package ro.daltenix.app.services

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ro.daltenix.app.StubServer
import ro.daltenix.app.api.ApiModule_OkHttpClientFactory
import ro.daltenix.app.api.DalteNixApiClient_Factory
import ro.daltenix.app.api.GenericApiException
import ro.daltenix.app.api.endpoints.AuthApi_Factory
import ro.daltenix.app.api.endpoints.RegisterApi_Factory
import ro.daltenix.app.api.endpoints.UserApi_Factory
import ro.daltenix.app.storage.AppStorage

@RunWith(RobolectricTestRunner::class)
class UserServiceTest {
    /**
     * This is read first, so the base URL property is set before the API client below is built.
     */
    private val server = StubServer.baseUrl
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val storage = AppStorage(context)
    /**
     * The API client and UserService share one token provider, so a token stored at login is the
     * one the client sends.
     */
    private val tokens = UserTokenProvider_Factory.newInstance(storage)

    // The app's own HTTP client, watched for the Authorization header of each request.
    private val sentAuthorization = mutableListOf<String?>()
    /**
     * A network interceptor sees each request as sent, after any headers the client's application
     * interceptors add.
     */
    private val httpClient = ApiModule_OkHttpClientFactory.okHttpClient(context).newBuilder()
        .addNetworkInterceptor { chain ->
            sentAuthorization += chain.request().header("Authorization")
            chain.proceed(chain.request())
        }
        .build()
    private val apiClient = DalteNixApiClient_Factory.newInstance(httpClient, tokens)
    private val userService = UserService_Factory.newInstance(
        tokens, storage,
        AuthApi_Factory.newInstance(apiClient),
        RegisterApi_Factory.newInstance(apiClient),
        UserApi_Factory.newInstance(apiClient),
    )

    /**
     * JUnit makes a new instance for each test, so each test registers its own address.
     */
    private val email = "user${System.nanoTime()}@example.com"

    @Test
    fun logInWithRightAndWrongPassword() = runBlocking {
        userService.register("Ana Pop", email, "password1")
        userService.logout()

        // assertThrows takes a plain block, so the suspending login runs in a nested runBlocking.
        val error = assertThrows(GenericApiException::class.java) {
            runBlocking { userService.login(email, "password2") }
        }
        assertTrue(error.message!!.isNotBlank())
        assertFalse(userService.loggedIn)

        assertEquals("Ana Pop", userService.login(email, "password1").name)
        assertTrue(userService.loggedIn)
    }

    @Test
    fun registerThenValidateTheEmailedCode() = runBlocking {
        // A fresh registration must start with an unvalidated email.
        assertFalse(userService.register("Ion Pop", email, "password1").isEmailValidated)

        // "0" must be rejected before the real code is accepted.
        assertThrows(GenericApiException::class.java) { runBlocking { userService.validateCode("0") } }
        userService.validateCode(StubServer.lastCode(email))

        val state = userService.userState().first() as UserState.UserInfo
        assertTrue(state.user.isEmailValidated)
    }

    @Test
    fun tokenIsSentWhileSignedInAndDroppedAfterLogout() = runBlocking {
        userService.register("Dan Pop", email, "password1")
        userService.resendValidationCode()
        // The resend request must carry the current token, and it is the latest request recorded.
        assertEquals("Bearer ${tokens.getAuthToken()}", sentAuthorization.last())

        userService.logout()
        userService.loginAnonymous()
        assertTrue(userService.isAnonymousUser())
        assertEquals(UserState.Anonymous, userService.userState().first())
        userService.checkIfUserExists(email)
        // After logout and an anonymous login, the user-exists check must go out with no header,
        // which is recorded as null.
        assertNull(sentAuthorization.last())
    }
}
