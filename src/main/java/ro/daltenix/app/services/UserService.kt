package ro.daltenix.app.services

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ro.daltenix.app.api.endpoints.AuthApi
import ro.daltenix.app.api.endpoints.Provider
import ro.daltenix.app.api.endpoints.RegisterApi
import ro.daltenix.app.api.endpoints.UserApi
import ro.daltenix.app.models.AuthResponse
import ro.daltenix.app.models.User
import ro.daltenix.app.storage.AppStorage
import ro.daltenix.app.storage.BooleanPrefKey

/**
 * The account of this device: signed in (a saved token) or anonymous (no token and the anonymous
 * flag). The server has no anonymous sessions, so the anonymous state is kept here alone.
 */
@Singleton
class UserService @Inject constructor(
    private val userTokenProvider: UserTokenProvider,
    private val appStorage: AppStorage,
    private val authApi: AuthApi,
    private val registerApi: RegisterApi,
    private val userApi: UserApi,
) {
    // Null until the first collector loads it.
    private val state = MutableStateFlow<UserState?>(null)
    private val loadLock = Mutex()

    val loggedIn: Boolean
        get() = userTokenProvider.getAuthToken() != null

    val shouldShowOnboarding: Boolean
        get() = appStorage.get(OnboardingShownKey) != true

    fun setOnboardingShown() {
        appStorage[OnboardingShownKey] = true
    }

    fun isAnonymousUser(): Boolean = !loggedIn && appStorage.get(AnonymousKey) == true

    /**
     * Starts an anonymous session; a signed-in user (the car browser asks too) keeps the account.
     */
    fun loginAnonymous() {
        if (loggedIn) return
        appStorage[AnonymousKey] = true
        state.value = UserState.Anonymous
    }

    /**
     * Emits the current state, then each change. A signed-in user is read from the server once;
     * if that fails, nothing is emitted until the state changes.
     */
    fun userState(): Flow<UserState> = state.onStart { loadState() }.filterNotNull()

    private suspend fun loadState() = loadLock.withLock {
        if (state.value == null) {
            state.value = if (loggedIn) {
                runCatching { UserState.UserInfo(userApi.getUser()) }.getOrNull()
            } else {
                UserState.Anonymous
            }
        }
    }

    suspend fun login(email: String, password: String): User = signIn(authApi.login(email, password))

    suspend fun register(name: String, email: String, password: String): User =
        signIn(registerApi.register(name, email, password))

    suspend fun registerWithSocial(token: String, name: String, email: String?, provider: Provider): User =
        signIn(registerApi.registerWithSocial(token, name, email, provider))

    suspend fun checkIfUserExists(email: String): Boolean = registerApi.checkIfUserExists(email)

    suspend fun resetPassword(email: String) = authApi.resetPassword(email)

    suspend fun validateCode(code: String) {
        authApi.validateCode(code)
        reloadUser()
    }

    suspend fun resendValidationCode() = authApi.resendValidationCode()

    suspend fun updateUserCredentials(name: String? = null, password: String? = null) {
        authApi.updateUserCredentials(name, password)
        reloadUser()
    }

    suspend fun logout() {
        authApi.logout()
        signOut()
    }

    suspend fun deleteAccount() {
        authApi.deleteAccount()
        signOut()
    }

    private fun signIn(response: AuthResponse): User {
        userTokenProvider.saveToken(response.token)
        appStorage.delete(AnonymousKey)
        state.value = UserState.UserInfo(response.user)
        return response.user
    }

    private fun signOut() {
        userTokenProvider.deleteToken()
        state.value = UserState.Anonymous
    }

    private suspend fun reloadUser() {
        state.value = UserState.UserInfo(userApi.getUser())
    }
}

private val OnboardingShownKey = BooleanPrefKey("onboarding_shown")
private val AnonymousKey = BooleanPrefKey("anonymous_user")
