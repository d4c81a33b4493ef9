/*
 * Wraps the backend's authentication and account endpoints in suspend functions, each sending one
 * request through the injected DalteNixApiClient. Only login reads the reply, building an
 * AuthResponse from the token and user under "data". The other calls pass an empty parser lambda
 * and return Unit. Request fields travel as form bodies, and logout and resend-confirmation send
 * no body at all.
 */
package ro.daltenix.app.api.endpoints

import android.os.Build
import javax.inject.Inject
import javax.inject.Singleton
import net.mready.apiclient.delete
import net.mready.apiclient.formBody
import net.mready.apiclient.post
import ro.daltenix.app.api.DalteNixApiClient
import ro.daltenix.app.models.AuthResponse

@Singleton
class AuthApi @Inject constructor(
    private val apiClient: DalteNixApiClient,
) {
    suspend fun login(
        email: String,
        password: String,
    ): AuthResponse {
        return apiClient.post<AuthResponse>(
            "auth/token",
            body = formBody {
                value("email", email)
                value("password", password)
                // The device name comes from Build.MODEL, the handset's model string, not from the
                // caller.
                value("device_name", Build.MODEL)
                value("type", Provider.EMAIL.provider)
            },
        ) {
            AuthResponse(
                token = it["data"]["token"].string,
                user = it["data"]["user"].toUser(),
            )
        }
    }

    suspend fun updateUserCredentials(
        name: String?,
        password: String?,
    ) {
        apiClient.post<Unit>(
            "user",
            body = formBody {
                // A null argument is left out of the form, so name and password can be updated
                // separately; with both null the form is empty.
                name?.let { value("name", name) }

                if (password != null) {
                    // The same value is sent as confirm_password, so the confirmation always
                    // matches.
                    value("password", password)
                    value("confirm_password", password)
                }
            },
        ) { }
    }

    suspend fun logout() {
        return apiClient.post<Unit>("auth/logout") { }
    }

    suspend fun deleteAccount() {
        return apiClient.delete<Unit>("user") { }
    }

    suspend fun resetPassword(email: String) {
        return apiClient.post<Unit>(
            "auth/send-reset-password",
            body = formBody {
                value("email", email)
            },
        ) { }
    }

    suspend fun validateCode(code: String) {
        return apiClient.post<Unit>(
            "auth/confirm-email",
            body = formBody {
                // The user's code is sent under the key "token".
                value("token", code)
            },
        ) { }
    }

    suspend fun resendValidationCode() {
        return apiClient.post<Unit>("auth/resend-confirmation") { }
    }
}
