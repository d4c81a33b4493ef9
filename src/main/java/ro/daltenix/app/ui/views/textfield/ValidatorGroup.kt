package ro.daltenix.app.ui.views.textfield

/**
 * One validator or several joined with +; a group validates text as a whole.
 */
interface ValidatorGroup {

    fun validate(text: String): ValidationResult

    operator fun plus(other: ValidatorGroup): ValidatorGroup
}
