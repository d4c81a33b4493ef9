/*
 * Runs a Facebook login inside a short-lived activity and hands the outcome back to its caller as
 * an activity result. onCreate clears any existing Facebook session, starts a login asking for the
 * email permission and registers a callback for the result. On success, loadProfile fetches the
 * user's profile through a Graph API request. The outcomes funnel into sendResult, which packs
 * extras for the OAuthLoginResult contract and finishes the activity.
 */
package ro.daltenix.app.ui.auth.login.facebook

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.core.os.bundleOf
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import ro.daltenix.app.ui.auth.KEY_EMAIL
import ro.daltenix.app.ui.auth.KEY_ERROR
import ro.daltenix.app.ui.auth.KEY_NAME
import ro.daltenix.app.ui.auth.KEY_TOKEN
import ro.daltenix.app.ui.auth.login.google.OAuthLoginState

/**
 * Used as the result code on errors; because it is neither RESULT_OK nor RESULT_CANCELED,
 * OAuthLoginResult maps it to Error.
 */
const val FACEBOOK_RESULT_ERROR = 366

private const val FIELDS = "fields"
/**
 * Joined with the default ", " separator, giving "email, first_name, last_name" as the fields
 * parameter of the profile request.
 */
private val REQUEST_FIELDS = listOf("email", "first_name", "last_name").joinToString()

class FacebookLoginActivity : ComponentActivity() {
  private lateinit var callbackManager: CallbackManager

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    callbackManager = CallbackManager.Factory.create()

    // Logging out first means the login flow always starts without a reused session.
    if (AccessToken.getCurrentAccessToken() != null) {
      LoginManager.getInstance().logOut()
    }

    LoginManager.getInstance().apply {
      logInWithReadPermissions(this@FacebookLoginActivity, callbackManager, listOf("email"))

      registerCallback(
        callbackManager,
        object : FacebookCallback<LoginResult> {
          override fun onSuccess(result: LoginResult) {
            loadProfile()
          }

          override fun onCancel() {
            sendResult(OAuthLoginState.Canceled(RESULT_CANCELED))
          }

          override fun onError(error: FacebookException) {
            sendResult(OAuthLoginState.Error(FACEBOOK_RESULT_ERROR))
          }
        })
    }
  }

  fun loadProfile() {
    val token = AccessToken.getCurrentAccessToken()
    val request = GraphRequest.newMeRequest(token) { json, _ ->
      if (json == null) return@newMeRequest

      val id = json.getString("id")
      val email = json.optString("email").ifEmpty { null }
      // Joins first and last name with a space, but a last name containing "null" is dropped, so
      // "Ana" and "null" give "Ana " with a trailing space, while "Ana" and "Pop" give "Ana Pop".
      val name = "${json.getString("first_name")} " +
        json.getString("last_name").takeIf { !it.contains("null") }.orEmpty()

      sendResult(
        OAuthLoginState.Success(
          RESULT_OK,
          id,
          name,
          email
        )
      )
    }
    request.parameters = bundleOf(FIELDS to REQUEST_FIELDS)
    request.executeAsync()
  }

  private fun sendResult(loginState: OAuthLoginState) {
    val intent = Intent()
    when (loginState) {
      is OAuthLoginState.Success -> {
        intent.putExtra(KEY_TOKEN, loginState.token)
        intent.putExtra(KEY_EMAIL, loginState.email)
        intent.putExtra(KEY_NAME, loginState.name)
      }

      is OAuthLoginState.Error -> {
        intent.putExtra(KEY_ERROR, "Nu s-a putut realiza conectarea cu Facebook")
      }

      else -> { /*no-op*/
      }
    }
    setResult(loginState.code, intent)
    finish()
  }
}
