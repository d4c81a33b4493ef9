// Stand-in for the Facebook SDK's login, with only the members the app calls. The provider's
// login screen is the host's part: logInWithReadPermissions starts an Intent of ACTION_LOGIN,
// answered by whoever plays the user (the start command's launcher, or a test) with RESULT_OK
// and EXTRA_ID, EXTRA_EMAIL, EXTRA_FIRST_NAME, EXTRA_LAST_NAME (and EXTRA_ACCESS_TOKEN, else a
// random token is made), or RESULT_CANCELED; the registered FacebookCallback hears the outcome.
package com.facebook.login

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookException
import java.util.UUID

class LoginResult(val accessToken: AccessToken)

class LoginManager private constructor() {

    fun logOut() {
        AccessToken.setCurrentAccessToken(null)
    }

    fun registerCallback(callbackManager: CallbackManager, callback: com.facebook.FacebookCallback<LoginResult>) {
        callbackManager.callback = callback
    }

    fun logInWithReadPermissions(activity: ComponentActivity, callbackManager: CallbackManager, permissions: Collection<String>) {
        activity.activityResultRegistry.register(
            "com.facebook.login", activity, ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            val data = result.data
            val id = data?.getStringExtra(EXTRA_ID)
            when {
                result.resultCode != Activity.RESULT_OK -> callbackManager.callback?.onCancel()
                id == null -> callbackManager.callback?.onError(FacebookException("Facebook login failed"))
                else -> {
                    val profile = listOf(EXTRA_EMAIL, EXTRA_FIRST_NAME, EXTRA_LAST_NAME)
                        .mapNotNull { key -> data.getStringExtra(key)?.let { key to it } }.toMap()
                    val token = AccessToken(data.getStringExtra(EXTRA_ACCESS_TOKEN) ?: UUID.randomUUID().toString(), id, profile)
                    AccessToken.setCurrentAccessToken(token)
                    callbackManager.callback?.onSuccess(LoginResult(token))
                }
            }
        }.launch(Intent(ACTION_LOGIN).putStringArrayListExtra("permissions", ArrayList(permissions)))
    }

    companion object {
        const val ACTION_LOGIN = "com.facebook.login.LOGIN"
        const val EXTRA_ID = "id"
        const val EXTRA_EMAIL = "email"
        const val EXTRA_FIRST_NAME = "first_name"
        const val EXTRA_LAST_NAME = "last_name"
        const val EXTRA_ACCESS_TOKEN = "access_token"

        private val instance = LoginManager()

        @JvmStatic
        fun getInstance(): LoginManager = instance
    }
}
