/*
 * Holds an authentication token together with a User as one value.
 */
package ro.daltenix.app.models

data class AuthResponse(val token: String, val user: User)
