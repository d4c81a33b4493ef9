// Stand-in for Google Sign-In, with only the members the app calls. The provider's sign-in screen
// is the host's part: the client's signInIntent (action ACTION_SIGN_IN) is answered by whoever
// plays the user (the start command's launcher, or a test) with a result Intent carrying
// EXTRA_ID, EXTRA_EMAIL, EXTRA_GIVEN_NAME and EXTRA_FAMILY_NAME; getSignedInAccountFromIntent
// turns that result into the account. No account is made up here.
package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.content.Intent
import com.google.android.gms.tasks.Task

object GoogleSignIn {
    const val ACTION_SIGN_IN = "com.google.android.gms.auth.api.signin.SIGN_IN"
    const val EXTRA_ID = "id"
    const val EXTRA_EMAIL = "email"
    const val EXTRA_GIVEN_NAME = "given_name"
    const val EXTRA_FAMILY_NAME = "family_name"

    @Suppress("UNUSED_PARAMETER")
    @JvmStatic
    fun getClient(activity: Activity, options: GoogleSignInOptions): GoogleSignInClient =
        GoogleSignInClient(options)

    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        val id = data?.getStringExtra(EXTRA_ID)
            ?: return Task.forException(IllegalStateException("Google sign-in was not completed"))
        return Task.forResult(
            GoogleSignInAccount(
                id = id,
                email = data.getStringExtra(EXTRA_EMAIL),
                givenName = data.getStringExtra(EXTRA_GIVEN_NAME),
                familyName = data.getStringExtra(EXTRA_FAMILY_NAME),
            )
        )
    }
}

class GoogleSignInAccount(
    val id: String?,
    val email: String?,
    val givenName: String?,
    val familyName: String?,
)

class GoogleSignInOptions private constructor(val requestEmail: Boolean, val serverClientId: String?) {

    class Builder(options: GoogleSignInOptions) {
        private var requestEmail = options.requestEmail
        private var serverClientId = options.serverClientId

        fun requestEmail() = apply { requestEmail = true }

        fun requestIdToken(serverClientId: String) = apply { this.serverClientId = serverClientId }

        fun build() = GoogleSignInOptions(requestEmail, serverClientId)
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(false, null)
    }
}

class GoogleSignInClient internal constructor(private val options: GoogleSignInOptions) {

    /** The sign-in screen's intent; the options go along for whoever answers it. */
    val signInIntent: Intent
        get() = Intent(GoogleSignIn.ACTION_SIGN_IN)
            .putExtra("request_email", options.requestEmail)
            .putExtra("server_client_id", options.serverClientId)

    /** The stand-in keeps no signed-in account, so there is nothing to clear. */
    fun signOut() {}
}
