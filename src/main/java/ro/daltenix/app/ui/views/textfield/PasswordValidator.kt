/*
 * Succeeds only for text of at least eight characters without line breaks; otherwise returns an
 * error with message.
 */
package ro.daltenix.app.ui.views.textfield

class PasswordValidator(private val message: String) : Validator() {

    override fun validate(text: String): ValidationResult =
        if (text.matches(Regex("^(?=.{8,}\$).*"))) ValidationSuccess else ValidationError(
            message
        )
}
