package ro.daltenix.app.ui.views.textfield

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateInt
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.daltenix.app.R
import ro.daltenix.app.ui.theme.error
import ro.daltenix.app.ui.views.textfield.textfield.MaterialTextField

/**
 * Only this set asks for ImeAction.Next. The email and password sets leave imeAction at its
 * default.
 */
val textKeyboardOptions = KeyboardOptions(
    capitalization = KeyboardCapitalization.Words, //capitalize each word as it's typed
    autoCorrectEnabled = false,
    imeAction = ImeAction.Next,
)

val emailKeyboardOptions = KeyboardOptions(
    capitalization = KeyboardCapitalization.None,
    autoCorrectEnabled = false,
    keyboardType = KeyboardType.Email,
)

val passwordKeyboardOptions = KeyboardOptions(
    capitalization = KeyboardCapitalization.None,
    autoCorrectEnabled = false,
    keyboardType = KeyboardType.Password,
)

/**
 * Generic form TextField
 *
 * @param fieldState A [FieldState] that holds the field's value and status
 *
 * @param enabled Whether or not the TextField is enabled
 * @param singleLine Indicates that this field is to be only one line in height.
 * @param style style configuration for text content
 * @param labelResId String resource of the label shown in the field
 * @param leadingIcon An icon to display at the start of the TextField
 * @param trailingIcon An icon to display at the end of the TextField
 * @param visualTransformation VisualTransformation class that specifies visual transformations to be applied to the source
 * @param keyboardOptions a KeyboardOptions representing the configuration for the keyboard
 * @param keyboardActions when the user triggers an IME action, and [keyboardOptions] imeAction matches it
 * @param showIndicator Indicates if the TextField draws indicator
 * @param maxLines the maximum number of lines
 * @param maxLength the maximum length of input string
 * @param interactionSource the [MutableInteractionSource] representing the stream of [Interaction]s for this TextField.
 * @param shape shape of TextField
 * @param colors TextFieldColors are UI colors for a TextField in different states
 */
@Composable
fun SimpleTextField(
    modifier: Modifier = Modifier,
    fieldState: FieldState,
    enabled: Boolean = true,
    singleLine: Boolean = false,
    backgroundColor: Color = colorResource(id = R.color.text_field_background),
    style: TextStyle = LocalTextStyle.current.copy(color = colorResource(R.color.black)),
    labelResId: Int? = null,
    placeholderResId: Int? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    showIndicator: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    maxLength: Int? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = RoundedCornerShape(4.dp),
    colors: TextFieldColors = TextFieldDefaults.textFieldColors(
        backgroundColor = colorResource(id = R.color.text_field_background),
        cursorColor = colorResource(R.color.text_primary),
        disabledIndicatorColor = colorResource(R.color.transparent),
        errorIndicatorColor = Color.Red,
        focusedIndicatorColor = colorResource(R.color.transparent),
        unfocusedIndicatorColor = colorResource(R.color.transparent),
        errorCursorColor = Color.Red,
        errorLabelColor = Color.Red
    )
) = SimpleTextField(
    modifier = modifier,
    value = fieldState.value,
    result = fieldState.status,
    onValueChange = fieldState::onValueChange,
    backgroundColor = backgroundColor,
    enabled = enabled,
    singleLine = singleLine,
    style = style,
    labelResId = labelResId,
    placeholderResId = placeholderResId,
    leadingIcon = leadingIcon,
    trailingIcon = trailingIcon,
    visualTransformation = visualTransformation,
    keyboardOptions = keyboardOptions,
    keyboardActions = keyboardActions,
    showIndicator = showIndicator,
    maxLines = maxLines,
    maxLength = maxLength,
    interactionSource = interactionSource,
    shape = shape,
    colors = colors
)

/**
 * This is the value-based overload that the FieldState overload delegates to. backgroundColor has
 * no default here and is drawn by the Box, while the default colors keep the field's own
 * background transparent so the Box colour shows through.
 */
@Composable
fun SimpleTextField(
    modifier: Modifier = Modifier,
    value: String,
    result: ValidationResult?,
    onValueChange: (String) -> Unit,
    backgroundColor: Color,
    enabled: Boolean = true,
    singleLine: Boolean = false,
    style: TextStyle = LocalTextStyle.current.copy(color = colorResource(R.color.black)),
    labelResId: Int? = null,
    placeholderResId: Int? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    showIndicator: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    maxLength: Int? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape = MaterialTheme.shapes.small,
    colors: TextFieldColors = TextFieldDefaults.textFieldColors(
        backgroundColor = colorResource(id = R.color.transparent),
        cursorColor = colorResource(R.color.text_primary),
        disabledIndicatorColor = colorResource(R.color.text_field_indicator),
        errorIndicatorColor = colorResource(R.color.transparent),
        focusedIndicatorColor = colorResource(id = R.color.primary),
        unfocusedIndicatorColor = colorResource(R.color.text_field_indicator),
        errorCursorColor = colorResource(R.color.transparent),
        errorLabelColor = colorResource(R.color.transparent)
    )
) {
    // Focus is read from the same interactionSource passed to MaterialTextField, so a
    // caller-supplied source must be the one attached to this field for the label animation to
    // follow its focus.
    val isFocused by interactionSource.collectIsFocusedAsState()

    val labelAdjusted: (@Composable () -> Unit)? =
        if (labelResId != null) {
            {
                // Focus is checked before emptiness, so a focused field counts as Focused even
                // while its value is empty.
                val transition = updateTransition(
                    targetState = when {
                        isFocused -> InputPhase.Focused
                        value.isEmpty() -> InputPhase.UnfocusedEmpty
                        else -> InputPhase.UnfocusedNotEmpty
                    }, label = "TextFieldInputState"
                )
                val fontSize by transition.animateInt(
                    transitionSpec = {
                        when {
                            // When focus is lost on an empty field, the label grows back to 14sp
                            // over 67 ms with no delay.
                            InputPhase.Focused isTransitioningTo InputPhase.UnfocusedEmpty -> {
                                //Label reacting to losing focus
                                tween(
                                    durationMillis = 67,
                                    delayMillis = 0,
                                    easing = LinearEasing
                                )
                            }
                            // This delay equals the 67 ms losing-focus duration. The shrink starts
                            // at 67 ms and ends at 150 ms (67 + 83).
                            InputPhase.UnfocusedEmpty isTransitioningTo InputPhase.Focused -> {
                                //Label reacting to getting focus
                                tween(
                                    durationMillis = 83,
                                    delayMillis = 67,
                                    easing = LinearEasing
                                )
                            }
                            // Clearing the value while unfocused uses the same 67 ms delay and 83
                            // ms duration as gaining focus.
                            InputPhase.UnfocusedNotEmpty isTransitioningTo InputPhase.UnfocusedEmpty -> {
                                //Label reacting to value being cleared
                                tween(
                                    durationMillis = 83,
                                    delayMillis = 67,
                                    easing = LinearEasing
                                )
                            }
                            else -> {
                                // Every other pair falls back to a spring. Focused to
                                // UnfocusedNotEmpty keeps 10sp, so no size change is visible
                                // there.
                                spring()
                            }
                        }
                    }, label = "LabelFontSize"
                ) { state ->
                    when (state) {
                        // The label shrinks to 10sp whenever the field is focused or holds text.
                        // It is full size (14sp) only when the field is empty and unfocused, which
                        // matches the TextFieldLabel default.
                        InputPhase.Focused -> 10
                        InputPhase.UnfocusedEmpty -> 14
                        InputPhase.UnfocusedNotEmpty -> 10
                    }
                }
                // The animated Int is turned into sp here, so the size only moves in whole-sp
                // steps between 10 and 14.
                TextFieldLabel(labelResId = labelResId, fontSize = fontSize.sp)
            }
        } else {
            // With no labelResId, no label slot is passed at all, so no space is reserved for it.
            null
        }

    // This lambda is always passed, even without placeholderResId, in which case it draws nothing.
    val placeholderComposable: @Composable () -> Unit = {
        if (placeholderResId != null) {
            TextFieldLabel(labelResId = placeholderResId)
        }
    }

    // Both the displayed text and the typed value are limited. For example, "abcdef" with maxLength
    // 4 shows and keeps "abcd". A null maxLength keeps the value whole, and a negative one makes
    // take throw IllegalArgumentException.
    val resultText = if (maxLength == null) {
        value
    } else {
        value.take(maxLength)
    }

    // The Column stacks the error text under the Box, outside the painted background.
    Column (modifier = modifier){
        // The background is drawn with the same shape as the field, so its corners clip the fill.
        // The field itself gets no shape argument.
        Box(
            modifier = Modifier.background(backgroundColor, shape)
        ) {
            // The field's own horizontal padding starts 16dp in from the Box edge, and the
            // fillMaxWidth is applied before it.
            MaterialTextField(
                value = resultText,
                onValueChange = { onValueChange(if (maxLength == null) it else it.take(maxLength)) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp),
                enabled = enabled,
                singleLine = singleLine,
                textStyle = style,
                label = labelAdjusted,
                placeholder = placeholderComposable,
                leadingIcon = leadingIcon,
                trailingIcon = trailingIcon,
                isError = false, // The error text is shown below the field instead
                visualTransformation = visualTransformation,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                showIndicator = showIndicator,
                maxLines = maxLines,
                interactionSource = interactionSource,
                colors = colors
            )
        }

        // Only a ValidationError shows text. Any other ValidationResult leaves nothing below the
        // field.
        if (result is ValidationError) {
            Text(
                text = result.errorMsg,
                modifier = Modifier.padding(top = 4.dp),
                color = error,
                fontSize = 10.sp,
            )
        }

    }

}


@Composable
fun PasswordTextField(
    state: FieldState,
    modifier: Modifier = Modifier,
    labelResId: Int? = null,
    options: KeyboardOptions = KeyboardOptions.Default,
    actions: KeyboardActions = KeyboardActions.Default,
) {
    // Remember whether the password is currently visible
    var passwordVisible by remember { mutableStateOf(false) }
    // The mask is chosen on every recomposition from passwordVisible, so toggling the flag
    // switches at once between plain and masked text.
    val visualTransformation = if (passwordVisible) {
        // Display password as-is
        VisualTransformation.None
    } else {
        // Mask the password chars
        PasswordVisualTransformation()
    }

    // The password field takes the FieldState overload's defaults, including its background,
    // colours and 4dp rounded shape.
    SimpleTextField(
        modifier = modifier,
        fieldState = state,
        labelResId = labelResId,
        trailingIcon = {
            IconButton(onClick = { passwordVisible = !passwordVisible }) { // For toggling visibility
                // The icon shows the action the button will perform. The "hide" drawable appears
                // while the password is visible, and the "show" drawable while it is masked.
                Image(
                    painter = painterResource(
                        id = if (passwordVisible)
                            R.drawable.ic_field_password_hide
                        else
                            R.drawable.ic_field_password_show
                    ),
                    contentDescription = stringResource(R.string.contentDescription)
                )
            }
        },
        visualTransformation = visualTransformation,
        keyboardOptions = options,
        keyboardActions = actions,
    )
}

/**
 * The 14sp default equals the resting label size, so a placeholder and an unfocused empty label
 * render at the same size.
 */
@Composable
fun TextFieldLabel(labelResId: Int, fontSize: TextUnit = 14.sp) =
    Text(
        text = stringResource(id = labelResId),
        modifier = Modifier.padding(start = 0.dp),
        color = colorResource(id = R.color.text_hint),
        fontSize = fontSize,
        fontWeight = FontWeight.Normal
    )
