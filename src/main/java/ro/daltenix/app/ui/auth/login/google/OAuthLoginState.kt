/*
 * Login outcomes in which each variant carries the activity result code, and only Success carries
 * the account id, the name and an optional email.
 */
package ro.daltenix.app.ui.auth.login.google

sealed class OAuthLoginState(open val code: Int) {
  data class Success(
    override val code: Int,
    val token: String,
    val name: String,
    val email: String?,
  ) : OAuthLoginState(code)

  data class Error(override val code: Int) : OAuthLoginState(code)
  data class Canceled(override val code: Int) : OAuthLoginState(code)
}
