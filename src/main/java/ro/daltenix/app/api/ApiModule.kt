package ro.daltenix.app.api

import android.content.Context
import net.mready.apiclient.ApiClient
import okhttp3.OkHttpClient
import ro.daltenix.app.R
import ro.daltenix.app.services.UserTokenProvider

/**
 * Provides the HTTP client and the app's ApiClient.
 */
object ApiModule {
    /**
     * The system property that points the app at another server than the api_base_url resource.
     */
    const val BASE_URL_PROPERTY = "daltenix.api.url"

    /**
     * Read by okHttpClient(context), which every ApiClient's OkHttpClient comes from.
     */
    lateinit var baseUrl: String
        private set

    fun okHttpClient(context: Context): OkHttpClient {
        baseUrl = System.getProperty(BASE_URL_PROPERTY) ?: context.getString(R.string.api_base_url)
        return OkHttpClient.Builder().build()
    }

    fun apiClient(okHttpClient: OkHttpClient, userTokenProvider: UserTokenProvider): ApiClient =
        DalteNixApiClient(okHttpClient, userTokenProvider)
}
