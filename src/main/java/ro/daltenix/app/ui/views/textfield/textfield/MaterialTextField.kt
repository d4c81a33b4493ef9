/*
 * Builds Material's filled text field from BasicTextField and
 * TextFieldDefaults.TextFieldDecorationBox, with showIndicator able to drop the line under the
 * field. Background, cursor and text colors are resolved here from the given TextFieldColors. The
 * decoration box draws the label, placeholder and icons from the same colors and isError. One
 * interactionSource goes to the indicator line, the text field and the decoration box, so focus
 * reaches all three.
 */
package ro.daltenix.app.ui.views.textfield.textfield

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Material's filled text field, with showIndicator to leave out the line under it.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MaterialTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    singleLine: Boolean = false,
    textStyle: TextStyle = LocalTextStyle.current,
    label: (@Composable () -> Unit)? = null,
    placeholder: (@Composable () -> Unit)? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    showIndicator: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = TextFieldDefaults.TextFieldShape,
    colors: TextFieldColors = TextFieldDefaults.textFieldColors()
) {
    // A color set in textStyle wins. Only an unspecified color falls back to the colors' text
    // color for the enabled state, so a style with red text stays red even when disabled.
    val textColor = textStyle.color.takeOrElse { colors.textColor(enabled).value }
    // indicatorLine is a member extension of TextFieldDefaults, hence the with block. It follows
    // focus through interactionSource and follows isError. When showIndicator is false, the bare
    // Modifier adds nothing to the chain.
    val indicator = if (showIndicator) {
        with(TextFieldDefaults) { Modifier.indicatorLine(enabled, isError, interactionSource, colors) }
    } else {
        Modifier
    }
    // The indicator comes after the background in the chain, so its line is drawn over the filled
    // background. defaultMinSize gives Material's minimum size where no other constraint sets one.
    // maxLines becomes 1 for a single-line field, whatever the caller passes.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .background(colors.backgroundColor(enabled).value, shape)
            .then(indicator)
            .defaultMinSize(TextFieldDefaults.MinWidth, TextFieldDefaults.MinHeight),
        enabled = enabled,
        textStyle = textStyle.merge(TextStyle(color = textColor)),
        cursorBrush = SolidColor(colors.cursorColor(isError).value),
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        interactionSource = interactionSource,
        singleLine = singleLine,
        maxLines = if (singleLine) 1 else maxLines,
        decorationBox = { innerTextField ->
            TextFieldDefaults.TextFieldDecorationBox(
                value = value,
                innerTextField = innerTextField,
                enabled = enabled,
                singleLine = singleLine,
                visualTransformation = visualTransformation,
                interactionSource = interactionSource,
                isError = isError,
                label = label,
                placeholder = placeholder,
                leadingIcon = leadingIcon,
                trailingIcon = trailingIcon,
                shape = shape,
                colors = colors
            )
        }
    )
}
