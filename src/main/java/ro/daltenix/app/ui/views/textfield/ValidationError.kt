/*
 * Failed validation result carrying errorMsg, the message given by the failing validator.
 */
package ro.daltenix.app.ui.views.textfield

class ValidationError(val errorMsg: String) : ValidationResult()
