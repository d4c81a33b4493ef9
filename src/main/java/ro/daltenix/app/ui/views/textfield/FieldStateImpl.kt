/*
 * Holds a form field's text and its latest validation result in Compose state, so composables
 * reading them update when they change. onValueChange passes the current and proposed text to the
 * optional preprocessor, stores the result, then validates it. Reading valid re-validates the
 * current value and overwrites status as a side effect. With no validator, status becomes null and
 * valid is false.
 */
package ro.daltenix.app.ui.views.textfield

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver

class FieldStateImpl(
    initialValue: String,
    private val valuePreprocessor: ((current: String, proposed: String) -> String)?,
    validator: ValidatorGroup?
) : FieldState {
    companion object {
        /**
         * Creates a [Saver] for [FieldStateImpl].
         */
        fun saver(
            valuePreprocessor: ((current: String, proposed: String) -> String)?,
            validator: ValidatorGroup?
        ): Saver<FieldStateImpl, String> {
            // Only the text is saved. On restore, the preprocessor and validator come from the
            // caller, and status starts as null again.
            return Saver(
                save = { it.value },
                restore = {
                    FieldStateImpl(
                        it,
                        valuePreprocessor = valuePreprocessor,
                        validator = validator
                    )
                }
            )
        }
    }

    private val valueState = mutableStateOf(initialValue)

    override var value: String
        get() = valueState.value
        set(value) {
            valueState.value = value
        }

    private val statusState = mutableStateOf<ValidationResult?>(null)

    private fun setStatus(value: ValidationResult?) {
        statusState.value = value
    }

    override val status: ValidationResult?
        get() = statusState.value

    var validator: ValidatorGroup? = validator

    override val valid: Boolean
        get() {
            setStatus(this.validator?.validate(value))
            return (status is ValidationSuccess)
        }

    override fun onValueChange(value: String) {
        val newValue = valuePreprocessor?.invoke(this.value, value) ?: value
        this.value = newValue
        setStatus(validator?.validate(newValue))
    }
}
