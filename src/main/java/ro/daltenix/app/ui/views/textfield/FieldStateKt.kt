@file:JvmName("FieldStateKt")

package ro.daltenix.app.ui.views.textfield

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable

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
 * Indicates whether all the given [varArgFields] are valid.
 */
fun isFormValid(vararg varArgFields: FieldState): Boolean {
    // Every field is checked so that each one updates its status
    var allValid = true
    for (field in varArgFields) {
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
