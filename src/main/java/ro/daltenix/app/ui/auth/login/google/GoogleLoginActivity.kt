/*
 * Runs Google sign-in in its own activity and returns the account's id, email, name and provider
 * as result extras. onCreate builds options that request the email and an ID token, signs the
 * client out and, on first creation only, launches the sign-in intent. The launcher callback turns
 * the returned intent into a task, and handleSignInResult converts that task into this activity's
 * result before finishing.
 */
package ro.daltenix.app.ui.auth.login.google

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.tasks.Task
import ro.daltenix.app.R
import ro.daltenix.app.ui.auth.KEY_EMAIL
import ro.daltenix.app.ui.auth.KEY_ERROR
import ro.daltenix.app.ui.auth.KEY_NAME
import ro.daltenix.app.ui.auth.KEY_PROVIDER
import ro.daltenix.app.ui.auth.KEY_TOKEN

const val PROVIDER_GOOGLE = "google"

class GoogleLoginActivity : AppCompatActivity() {
  private lateinit var googleSignInOptions: GoogleSignInOptions
  private lateinit var googleSignInClient: GoogleSignInClient
  /**
   * Registered as a field initializer so that it exists before the activity is started, which the
   * activity result API requires.
   */
  private val signInLauncher = registerForActivityResult(
    ActivityResultContracts.StartActivityForResult(),
  ) {
    val result = GoogleSignIn.getSignedInAccountFromIntent(it.data)
    handleSignInResult(result)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Configure sign-in to request the user's basic profile and email
    googleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
      .requestEmail()
      .requestIdToken(getString(R.string.google_oauth_id))
      .build()

    googleSignInClient = GoogleSignIn.getClient(this, googleSignInOptions)

    googleSignInClient.signOut()
    // After the activity is recreated, the pending result still arrives through signInLauncher, so
    // launching again would start a second sign-in flow.
    if (savedInstanceState == null) {
      signIn()
    }
  }

  private fun signIn() {
    val signInIntent = googleSignInClient.signInIntent
    signInLauncher.launch(signInIntent)
  }

  private fun handleSignInResult(result: Task<GoogleSignInAccount>) {
    val intent = Intent()
    if (result.isSuccessful.not()) {
      intent.putExtra(KEY_ERROR, "Could not login with Google")
    } else {
      val account = result.result
      if (account != null) {
        intent.putExtra(KEY_TOKEN, account.id)
        intent.putExtra(KEY_EMAIL, account.email)
        intent.putExtra(KEY_NAME, "${account.givenName} ${account.familyName}")
        intent.putExtra(KEY_PROVIDER, PROVIDER_GOOGLE)
      }
    }

    // Failures also return RESULT_OK; OAuthLoginResult tells them apart by the KEY_ERROR extra and
    // reports them as Error.
    setResult(RESULT_OK, intent)
    finish()
  }
}
