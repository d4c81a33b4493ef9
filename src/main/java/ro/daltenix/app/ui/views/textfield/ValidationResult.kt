/*
 * Sealed base of validation outcomes, subclassed by ValidationError and ValidationSuccess.
 */
package ro.daltenix.app.ui.views.textfield

sealed class ValidationResult
