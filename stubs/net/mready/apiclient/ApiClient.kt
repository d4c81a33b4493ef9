// Stand-in for the HTTP client library's ApiClient, written from the app's calls: runs requests
// against a base URL with OkHttp on Dispatchers.IO, parses the response body as FluidJson and
// returns what the caller's lambda makes of it. A non-2xx answer throws ApiException (or what
// the subclass makes in apiError) with the server's "message"; a connection failure throws the
// IOException OkHttp gave.
package net.mready.apiclient

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.mready.json.FluidJson
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

open class ApiException(val status: Int, message: String?) : RuntimeException(message)

open class ApiClient(open val baseUrl: String, protected val httpClient: OkHttpClient) {

    /** Headers added to every request; a subclass adds, for example, its authorization. */
    protected open fun headers(): Map<String, String> = emptyMap()

    /** The exception thrown for a non-2xx answer; message is the server's "message", if any. */
    protected open fun apiError(status: Int, message: String?, body: FluidJson): Throwable =
        ApiException(status, message)

    suspend fun <T> request(
        method: String,
        endpoint: String,
        query: Map<String, Any?> = emptyMap(),
        body: RequestBody? = null,
        parse: (FluidJson) -> T,
    ): T = withContext(Dispatchers.IO) {
        val url = (baseUrl.trimEnd('/') + "/" + endpoint.trimStart('/')).toHttpUrl().newBuilder()
            .apply { query.forEach { (k, v) -> if (v != null) addQueryParameter(k, v.toString()) } }
            .build()
        val request = Request.Builder().url(url)
            .apply { headers().forEach { (k, v) -> header(k, v) } }
            .method(method, body ?: if (method == "POST") FormBody.Builder().build() else null)
            .build()
        httpClient.newCall(request).execute().use { response ->
            val text = response.body?.string().orEmpty()
            if (!response.isSuccessful) {
                val json = runCatching { FluidJson.parse(text) }.getOrElse { FluidJson.parse("") }
                throw apiError(response.code, json["message"].stringOrNull, json)
            }
            parse(FluidJson.parse(text))
        }
    }
}

suspend fun <T> ApiClient.get(
    endpoint: String,
    params: Map<String, Any?> = emptyMap(),
    parse: (FluidJson) -> T,
): T = request("GET", endpoint, params, null, parse)

suspend fun <T> ApiClient.post(
    endpoint: String,
    params: Map<String, Any?> = emptyMap(),
    body: RequestBody? = null,
    parse: (FluidJson) -> T,
): T = request("POST", endpoint, params, body, parse)

suspend fun <T> ApiClient.delete(
    endpoint: String,
    params: Map<String, Any?> = emptyMap(),
    body: RequestBody? = null,
    parse: (FluidJson) -> T,
): T = request("DELETE", endpoint, params, body, parse)

/** Form fields in the order given; a key given twice is sent twice. */
class FormBodyBuilder {
    internal val builder = FormBody.Builder()

    fun value(key: String, value: String) {
        builder.add(key, value)
    }

    fun value(key: String, value: Long) {
        builder.add(key, value.toString())
    }
}

fun formBody(block: FormBodyBuilder.() -> Unit): RequestBody = FormBodyBuilder().apply(block).builder.build()
