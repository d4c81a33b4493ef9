/*
 * Returns an error with message unless the whole text matches Android's built-in email address
 * pattern.
 */
package ro.daltenix.app.ui.views.textfield

import android.util.Patterns

class EmailValidator(private val message: String) : Validator() {

    override fun validate(text: String): ValidationResult =
        if (!Patterns.EMAIL_ADDRESS.matcher(text).matches()) ValidationError(
            message
        ) else ValidationSuccess
}
