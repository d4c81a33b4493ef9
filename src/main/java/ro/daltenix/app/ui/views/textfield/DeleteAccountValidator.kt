/*
 * Succeeds only when the text, lowercased with the root locale, equals "daltenix" exactly;
 * otherwise returns an error with message.
 */
package ro.daltenix.app.ui.views.textfield

import java.util.Locale

class DeleteAccountValidator(private val message: String) : Validator() {

    override fun validate(text: String): ValidationResult =
        if ("daltenix" == text.lowercase(Locale.ROOT)) ValidationSuccess else ValidationError(
            message
        )
}
