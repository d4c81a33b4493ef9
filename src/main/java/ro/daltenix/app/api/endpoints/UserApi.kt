/*
 * Loads the current user's profile from "user/me" with a GET and parses its "data" object through
 * toUser.
 */
package ro.daltenix.app.api.endpoints

import javax.inject.Inject
import javax.inject.Singleton
import net.mready.apiclient.get
import ro.daltenix.app.api.DalteNixApiClient
import ro.daltenix.app.models.User

@Singleton
class UserApi @Inject constructor(
    private val apiClient: DalteNixApiClient,
) {
    suspend fun getUser(): User = apiClient.get("user/me") {
        it["data"].toUser()
    }
}
