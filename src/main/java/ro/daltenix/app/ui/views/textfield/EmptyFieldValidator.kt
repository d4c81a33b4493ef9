/*
 * Fails with message when the text is empty or only whitespace.
 */
package ro.daltenix.app.ui.views.textfield

class EmptyFieldValidator(private val message: String) : Validator() {

    override fun validate(text: String): ValidationResult =
        if (text.isBlank()) ValidationError(
            message
        ) else ValidationSuccess
}
