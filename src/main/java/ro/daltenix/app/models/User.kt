package ro.daltenix.app.models

/**
 * The signed-in account; hasPassword is false for accounts made through Google or Facebook.
 */
data class User(
    val name: String,
    val email: String?,
    val hasPassword: Boolean,
    val isEmailValidated: Boolean,
)
