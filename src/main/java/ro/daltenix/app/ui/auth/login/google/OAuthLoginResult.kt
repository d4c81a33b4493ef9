package ro.daltenix.app.ui.auth.login.google

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class OAuthLoginResult : ActivityResultContract<Intent, OAuthLoginState>() {

  override fun parseResult(resultCode: Int, intent: Intent?) = when (resultCode) {
    RESULT_OK -> {
      if (intent?.getStringExtra("error") != null) {
        OAuthLoginState.Error(resultCode)
      } else {
        OAuthLoginState.Success(
          resultCode,
          intent?.getStringExtra("token")!!,
          intent.getStringExtra("name")!!,
          intent.getStringExtra("email")
        )
      }
    }

    RESULT_CANCELED -> OAuthLoginState.Canceled(resultCode)
    else -> OAuthLoginState.Error(resultCode)
  }

  override fun createIntent(context: Context, input: Intent) = input
}
