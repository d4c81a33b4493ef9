/*
 * Runs every wrapped validator on the text, never stopping early, and returns the first error in
 * list order or ValidationSuccess.
 */
package ro.daltenix.app.ui.views.textfield

class CompositeValidator(internal val validators: List<Validator>) : Validator() {

    override fun validate(text: String): ValidationResult {
        val validationResults = validators.map { it.validate(text) }
        val error = validationResults.firstOrNull { it is ValidationError }
        return if (error == null) {
            ValidationSuccess
        } else {
            error
        }
    }
}
