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

const val PROVIDER_GOOGLE = "google"

class GoogleLoginActivity : AppCompatActivity() {
  private lateinit var googleSignInOptions: GoogleSignInOptions
  private lateinit var googleApiClient: GoogleSignInClient
  private val googleSignInCallback = registerForActivityResult(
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

    googleApiClient = GoogleSignIn.getClient(this, googleSignInOptions)

    googleApiClient.signOut()
    if (savedInstanceState == null) {
      signIn()
    }
  }

  private fun signIn() {
    val signInIntent = googleApiClient.signInIntent
    googleSignInCallback.launch(signInIntent)
  }

  private fun handleSignInResult(result: Task<GoogleSignInAccount>) {
    val intent = Intent()
    if (result.isSuccessful.not()) {
      intent.putExtra("error", "Could not login with Google")
    } else {
      val account = result.result
      if (account != null) {
        intent.putExtra("token", account.id)
        intent.putExtra("email", account.email)
        intent.putExtra("name", "${account.givenName} ${account.familyName}")
        intent.putExtra("provider", PROVIDER_GOOGLE)
      }
    }

    setResult(RESULT_OK, intent)
    finish()
  }
}
