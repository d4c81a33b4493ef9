package ro.daltenix.app.api

import javax.inject.Inject
import javax.inject.Singleton
import net.mready.apiclient.ApiClient
import net.mready.json.FluidJson
import okhttp3.OkHttpClient
import ro.daltenix.app.services.UserTokenProvider

/**
 * The app's API client: the configured server, with the signed-in user's token on every request.
 */
@Singleton
class DalteNixApiClient @Inject constructor(
    httpClient: OkHttpClient,
    private val userTokenProvider: UserTokenProvider,
) : ApiClient(ApiModule.baseUrl, httpClient) {

    override fun headers(): Map<String, String> =
        userTokenProvider.getAuthToken()?.let { mapOf("Authorization" to "Bearer $it") }.orEmpty()

    override fun apiError(status: Int, message: String?, body: FluidJson): Throwable =
        GenericApiException(status, message)
}
