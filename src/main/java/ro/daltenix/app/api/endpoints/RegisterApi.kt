/*
 * Sends account requests to the backend as form-encoded POSTs through the injected client and maps
 * each JSON reply into app models. Both sign-up paths post to the same "auth/create" endpoint and
 * differ only in the form fields they send. Their replies are parsed the same way: the token and
 * user are read from the "data" object. The toUser mapper at the end is also used by UserApi.
 */
package ro.daltenix.app.api.endpoints

import android.os.Build
import javax.inject.Inject
import javax.inject.Singleton
import net.mready.apiclient.formBody
import net.mready.apiclient.post
import net.mready.json.FluidJson
import ro.daltenix.app.api.DalteNixApiClient
import ro.daltenix.app.models.AuthResponse
import ro.daltenix.app.models.User

@Singleton
class RegisterApi @Inject constructor(
    private val apiClient: DalteNixApiClient,
) {
    /**
     * Email and password are trimmed before sending, but name is sent unchanged. device_name is
     * always the handset model from Build.MODEL.
     */
    suspend fun register(name: String, email: String, password: String): AuthResponse =
        apiClient.post(
            endpoint = "auth/create",
            body = formBody {
                value("device_name", Build.MODEL)
                value("type", Provider.EMAIL.provider)
                value("email", email.trim())
                value("password", password.trim())
                value("name", name)
            },
        ) {
            AuthResponse(
                token = it["data"]["token"].string,
                user = it["data"]["user"].toUser(),
            )
        }

    /**
     * The token goes under facebook_id only for FACEBOOK; any other provider, including EMAIL,
     * sends it as google_id.
     */
    suspend fun registerWithSocial(token: String, name: String, email: String?, provider: Provider): AuthResponse =
        apiClient.post(
            endpoint = "auth/create",
            body = formBody {
                value("device_name", Build.MODEL)

                if (provider == Provider.FACEBOOK)
                    value("facebook_id", token)
                else
                    value("google_id", token)

                value("type", provider.provider)

                // A null email leaves the field out of the form, whereas register always sends
                // one.
                if (email != null)
                    value("email", email.trim())

                value("name", name)
            }
        ) {
            AuthResponse(
                token = it["data"]["token"].string,
                user = it["data"]["user"].toUser(),
            )
        }

    /**
     * The request is tagged with the EMAIL type, and the result is the top-level "response"
     * boolean rather than anything under "data".
     */
    suspend fun checkIfUserExists(email: String): Boolean =
        apiClient.post(
            endpoint = "user/email",
            body = formBody {
                value("email", email.trim())
                value("type", Provider.EMAIL.provider)
            }
        ) {
            it["response"].bool
        }
}

/**
 * isEmailValidated is true for any non-null email_verified_at. Password is read as a required
 * boolean, while email may be absent.
 */
fun FluidJson.toUser() = User(
    name = get("name").string,
    email = get("email").stringOrNull,
    hasPassword = get("password").bool,
    isEmailValidated = !get("email_verified_at").isNull,
)
