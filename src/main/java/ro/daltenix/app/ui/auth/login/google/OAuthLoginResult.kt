/*
 * Activity result contract that passes the launch intent through unchanged and turns the returned
 * result code and extras into an OAuthLoginState.
 */
package ro.daltenix.app.ui.auth.login.google

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import ro.daltenix.app.ui.auth.KEY_EMAIL
import ro.daltenix.app.ui.auth.KEY_ERROR
import ro.daltenix.app.ui.auth.KEY_NAME
import ro.daltenix.app.ui.auth.KEY_TOKEN

class OAuthLoginResult : ActivityResultContract<Intent, OAuthLoginState>() {

  /**
   * RESULT_OK becomes Error when KEY_ERROR is set and Success otherwise, with the token and name
   * required. RESULT_CANCELED becomes Canceled, and any other code, such as 366 from the Facebook
   * login, becomes Error.
   */
  override fun parseResult(resultCode: Int, intent: Intent?) = when (resultCode) {
    RESULT_OK -> {
      if (intent?.getStringExtra(KEY_ERROR) != null) {
        OAuthLoginState.Error(resultCode)
      } else {
        OAuthLoginState.Success(
          resultCode,
          intent?.getStringExtra(KEY_TOKEN)!!,
          intent.getStringExtra(KEY_NAME)!!,
          intent.getStringExtra(KEY_EMAIL)
        )
      }
    }

    RESULT_CANCELED -> OAuthLoginState.Canceled(resultCode)
    else -> OAuthLoginState.Error(resultCode)
  }

  override fun createIntent(context: Context, input: Intent) = input
}
