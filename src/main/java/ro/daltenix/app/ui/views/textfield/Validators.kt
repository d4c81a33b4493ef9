/*
 * Each factory wraps the error message it is given in one validator class and returns it as a
 * Validator.
 */
package ro.daltenix.app.ui.views.textfield

fun emptyValidator(message: String): Validator = EmptyFieldValidator(message)

fun emailValidator(message: String): Validator = EmailValidator(message)

fun passwordValidator(message: String): Validator = PasswordValidator(message)

fun deleteAccountValidator(errorMessage: String): Validator = DeleteAccountValidator(errorMessage)
