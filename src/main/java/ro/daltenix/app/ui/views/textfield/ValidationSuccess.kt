/*
 * Single shared passing result, so callers can check it with is or equality.
 */
package ro.daltenix.app.ui.views.textfield

object ValidationSuccess : ValidationResult()
