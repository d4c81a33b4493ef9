/*
 * Keeps one auth token under a fixed key in the shared app storage. Saving a token replaces the
 * old one, and deleting removes the entry.
 */
package ro.daltenix.app.services

import javax.inject.Inject
import javax.inject.Singleton

import ro.daltenix.app.storage.AppStorage
import ro.daltenix.app.storage.StringPrefKey

@Singleton
class UserTokenProvider @Inject constructor(
    private val appStorage: AppStorage,
) {
    /**
     * Returns null when no token has been saved.
     */
    fun getAuthToken(): String? = appStorage.get(AuthTokenKey)

    fun saveToken(token: String) {
        appStorage.set(AuthTokenKey, token)
    }

    fun deleteToken() {
        appStorage.delete(AuthTokenKey)
    }
}

private val AuthTokenKey = StringPrefKey("auth_token")
