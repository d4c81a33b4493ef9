package ro.daltenix.app.ui.views.textfield

/**
 * Stores the state of a form field.
 */
interface FieldState {

    /**
     * Current value of the field.
     */
    var value: String

    /**
     * Result of the last validation, or null when none has produced one.
     */
    val status: ValidationResult?

    val valid: Boolean

    fun onValueChange(value: String)
}
