/*
 * Builds the app's modal error dialogs in Compose and picks the message text to show for an
 * exception. errorMessageFromException prefers the message of a GenericApiException, thrown
 * directly or wrapped as the cause, and otherwise falls back to a generic string resource.
 * GeneralErrorDialog hands its title, image and properties to the private GeneralDialog frame, a
 * bordered card that stacks an optional image and the title. It then fills the card's body with an
 * optional message and one or two buttons, each described by a DialogButton.
 */
package ro.daltenix.app.ui.views

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import ro.daltenix.app.R
import ro.daltenix.app.api.GenericApiException

import unnamed.PrimaryButton

@Composable
fun errorMessageFromException(error: Throwable): String = when {
    // The exception itself is checked first, so its own message wins over its cause's; a null
    // message falls back to the generic text.
    error is GenericApiException ->
        error.message ?: stringResource(id = R.string.generic_dialog_error_message)
    // Only one level of cause is examined: a wrapper whose cause is a GenericApiException with
    // message "X" yields "X", but a deeper nesting yields the generic text.
    error.cause is GenericApiException ->
        (error.cause as GenericApiException).message
            ?: stringResource(id = R.string.generic_dialog_error_message)
    else -> stringResource(id = R.string.generic_dialog_error_message)
}

/**
 * A dialog button: its text and what a tap on it does.
 */
class DialogButton(val text: String, onClick: () -> Unit) {
    /**
     * The tap handler is kept in action so GeneralErrorDialog can pass it straight to
     * PrimaryButton.
     */
    val action: () -> Unit = onClick
}

@Composable
private fun GeneralDialog(
    image: Painter? = null,
    title: String,
    properties: DialogProperties = DialogProperties(),
    content: @Composable ColumnScope.() -> Unit
) {
    // The dismiss request does nothing, so back presses and outside taps leave the dialog up; it
    // goes away only when the caller stops composing it, for example from a button action.
    Dialog(onDismissRequest = { },properties =properties) {
        Card(
            modifier = Modifier.padding(vertical = 24.dp),
            shape = RoundedCornerShape(size = 12.dp),
            backgroundColor = colorResource(id = R.color.white),
            border = BorderStroke(
                1.dp,
                colorResource(id = R.color.bg_hint)
            )
        ) {
            Column(modifier = Modifier.padding(24.dp)) {
                // With a null image the title is the first element in the card.
                image?.let {
                    Image(painter = it, contentDescription = null)
                }
                Text(text = title, style = MaterialTheme.typography.h6)
                // The caller's content runs inside this Column, so its elements stack below the
                // title.
                content()
            }
        }
    }
}

@Composable
fun GeneralErrorDialog(
    title: String = stringResource(id = R.string.generic_dialog_error_title),
    positiveButton: DialogButton,
    properties: DialogProperties = DialogProperties(),
    message: String? = null,
    image: Painter? = null,
    negativeButton: DialogButton? = null
) {
    GeneralDialog(image, title, properties) {
        message?.let {
            Text(
                text = message,
                modifier = Modifier
                    .padding(top = 8.dp),
                style = MaterialTheme.typography.subtitle1
            )
        }
        // Buttons stack vertically and are start-aligned, with the positive button always first.
        Column(
            Modifier
                .fillMaxWidth()
                .padding(top = 32.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            PrimaryButton(onClick = positiveButton.action, text = positiveButton.text)
            if(negativeButton != null) {
                // The negative button uses a white background, with the primary color for its text
                // and border, so it reads as secondary to the positive button.
                PrimaryButton(
                    onClick = negativeButton.action,
                    modifier = Modifier
                        .padding(top = 12.dp),
                    text = negativeButton.text,
                    colors = ButtonDefaults.buttonColors (
                        backgroundColor = Color.White,
                        contentColor = MaterialTheme.colors.primary
                    ),
                    border = BorderStroke(1.dp, MaterialTheme.colors.primary)
                )
            }
        }
    }
}
