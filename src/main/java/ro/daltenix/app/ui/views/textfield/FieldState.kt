package ro.daltenix.app.ui.views.textfield

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable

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

/**
 * Creates a form field state.
 *
 * @param initialValue the initial value of the field
 * @param valuePreprocessor the preprocessor to apply when on new values (if any)
 * @param validators the validators to use when the value of the field changes (if any)
 */
@Composable
fun rememberFieldState(
    initialValue: String = "",
    valuePreprocessor: ((current: String, proposed: String) -> String)? = null,
    validators: ValidatorGroup? = null
): FieldStateImpl {
    // The saver captures these lambdas so a restored field keeps the same preprocessing and
    // validation.
    val saver = FieldStateImpl.saver(
        valuePreprocessor = valuePreprocessor,
        validator = validators
    )
    // No keys are given, so later changes to initialValue, valuePreprocessor or validators leave
    // the existing state unchanged.
    return rememberSaveable(saver = saver) {
        FieldStateImpl(
            initialValue = initialValue,
            valuePreprocessor = valuePreprocessor,
            validator = validators
        )
    }
}

/**
 * Indicates whether all the given [fields] are valid.
 */
fun isFormValid(vararg fields: FieldState): Boolean {
    // Every field is checked so that each one updates its status
    var allValid = true
    for (field in fields) {
        if (!field.valid) {
            allValid = false
        }
    }
    // With no fields passed this is true.
    return allValid
}

/**
 * Whether this single field is valid; read as `field.isFormValid` or called as `field.isFormValid()`.
 */
val FieldState.isFormValid: Boolean
    get() = isFormValid(this)

@JvmName("isFieldValid")
fun FieldState.isFormValid(): Boolean = isFormValid(this)
