/*
 * Unit tests of the text-field validators. Each field is a FieldStateImpl built with a
 * ValidatorGroup, and errorFor feeds it text and reads back the error message, if there is one.
 * isFormValid turns true only once both fields pass.
 */
package ro.daltenix.app.ui.views

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ro.daltenix.app.ui.views.textfield.FieldStateImpl
import ro.daltenix.app.ui.views.textfield.ValidationError
import ro.daltenix.app.ui.views.textfield.ValidationSuccess
import ro.daltenix.app.ui.views.textfield.ValidatorGroup
import ro.daltenix.app.ui.views.textfield.deleteAccountValidator
import ro.daltenix.app.ui.views.textfield.emailValidator
import ro.daltenix.app.ui.views.textfield.emptyValidator
import ro.daltenix.app.ui.views.textfield.isFormValid
import ro.daltenix.app.ui.views.textfield.passwordValidator

/** The form fields as the login, register and delete-account screens build them. */
@RunWith(RobolectricTestRunner::class)
class ValidatorsTest {

    private fun field(validator: ValidatorGroup) = FieldStateImpl("", null, validator)

    /**
     * Returns null when the status is not a ValidationError, which the tests read as the text
     * passing.
     */
    private fun FieldStateImpl.errorFor(text: String): String? {
        onValueChange(text)
        return (status as? ValidationError)?.errorMsg
    }

    @Test
    fun emailAndPasswordFieldsReportTheFirstFailingRule() {
        // Validators joined with + (or plus) run in order, and the first one that fails gives the
        // message. So " " fails the empty check before the email check runs, and "ana@" fails only
        // the email check.
        val email = field(emptyValidator("empty") + emailValidator("bad email"))
        val password = field(emptyValidator("empty").plus(passwordValidator("short")))

        assertEquals("empty", email.errorFor(" "))
        assertEquals("bad email", email.errorFor("ana@"))
        assertEquals(null, email.errorFor("ana@example.ro"))
        assertEquals("empty", password.errorFor(""))
        // Together with the next passing case, this puts the password's length limit between 7 and
        // 8 characters.
        assertEquals("short", password.errorFor("1234567"))
        assertFalse(isFormValid(email, password))
        assertEquals(null, password.errorFor("12345678"))
        assertTrue(isFormValid(email, password))
    }

    @Test
    fun deleteAccountAcceptsOnlyTheWordTheScreenAsksFor() {
        val confirm = field(deleteAccountValidator(errorMessage = "wrong word"))

        assertEquals("wrong word", confirm.errorFor("delete"))
        assertFalse(confirm.isFormValid)
        assertEquals(null, confirm.errorFor("DalteNix"))
        assertTrue(confirm.status is ValidationSuccess && confirm.isFormValid())
    }
}
