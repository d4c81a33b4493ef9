// Stand-in for the Facebook SDK's core classes, with only the members the app calls. The login
// screen is the host's part (see com.facebook.login.LoginManager); the "me" Graph request is
// answered from the profile that the login result carried. No account, id or token is made up
// here beyond a random token when the host gives none.
package com.facebook

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.facebook.login.LoginResult
import org.json.JSONObject

class AccessToken internal constructor(
    val token: String,
    val userId: String,
    internal val profile: Map<String, String>,
) {
    companion object {
        @Volatile
        private var current: AccessToken? = null

        @JvmStatic
        fun getCurrentAccessToken(): AccessToken? = current

        @JvmStatic
        fun setCurrentAccessToken(accessToken: AccessToken?) {
            current = accessToken
        }
    }
}

open class FacebookException(message: String?) : RuntimeException(message)

interface FacebookCallback<RESULT> {
    fun onSuccess(result: RESULT)
    fun onCancel()
    fun onError(error: FacebookException)
}

class CallbackManager private constructor() {
    internal var callback: FacebookCallback<LoginResult>? = null

    object Factory {
        @JvmStatic
        fun create(): CallbackManager = CallbackManager()
    }
}

class GraphResponse(val jsonObject: JSONObject?)

/** Only the "me" request: the signed-in user's id and the asked-for fields of their profile. */
class GraphRequest private constructor(
    private val accessToken: AccessToken?,
    private val callback: GraphJSONObjectCallback,
) {
    var parameters: Bundle = Bundle()

    fun executeAsync() {
        Handler(Looper.getMainLooper()).post {
            val fields = parameters.getString("fields")?.split(",")?.map { it.trim() }
            val me = accessToken?.let { token ->
                JSONObject().apply {
                    put("id", token.userId)
                    token.profile.filterKeys { fields == null || it in fields }.forEach { (k, v) -> put(k, v) }
                }
            }
            callback.onCompleted(me, GraphResponse(me))
        }
    }

    fun interface GraphJSONObjectCallback {
        fun onCompleted(obj: JSONObject?, response: GraphResponse?)
    }

    companion object {
        @JvmStatic
        fun newMeRequest(accessToken: AccessToken?, callback: GraphJSONObjectCallback): GraphRequest =
            GraphRequest(accessToken, callback)
    }
}
