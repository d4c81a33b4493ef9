/*
 * Base for text validators. plus wraps this validator, then other, in a CompositeValidator and
 * throws AssertionError for any other kind of group.
 */
package ro.daltenix.app.ui.views.textfield

abstract class Validator : ValidatorGroup {
    override fun plus(other: ValidatorGroup): ValidatorGroup =
        when (other) {
            is Validator -> CompositeValidator(listOf(this, other))
            is CompositeValidator -> CompositeValidator(listOf(this) + other.validators)
            else -> throw AssertionError()
        }
}
