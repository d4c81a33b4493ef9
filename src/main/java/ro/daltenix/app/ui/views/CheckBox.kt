/*
 * Draws an agreement row: a checkbox icon and, beside it, text with tappable links. The caller
 * holds the checked state, and tapping the icon only calls onCheck. The text is drawn by
 * ClickableLinkText, which passes any tapped link annotation on to onClick. The preview shows the
 * row checked, using the termsAndConditions entries.
 */
package ro.daltenix.app.ui.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.daltenix.app.R
import ro.daltenix.app.ui.auth.register.termsAndConditions
import ro.daltenix.app.ui.theme.tertiary

/**
 * The checkbox only changes when onCheck updates the value the caller passes back as checked.
 */
@Composable
fun AgreementCheckbox(
    modifier: Modifier = Modifier,
    checked: Boolean,
    data: List<ClickableTextData>,
    clickableTextStyle: SpanStyle,
    onCheck: () -> Unit,
    onClick: (AnnotatedString.Range<String>) -> Unit,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top
    ) {
        // The 24.dp size bounds both the icon and the area that responds to taps.
        IconButton(
            onClick = onCheck,
            modifier = Modifier.size(24.dp)
        ) {
            Image(
                painter = painterResource(
                    if (checked) {
                        R.drawable.ic_checkbox_on
                    } else {
                        R.drawable.ic_checkbox_off
                    }
                ),
                contentDescription = stringResource(R.string.contentDescription)
            )
        }

        // Plain text uses the caption style in medium weight, and link segments get
        // clickableTextStyle on top of it.
        ClickableLinkText(
            modifier = Modifier.padding(start = 8.dp),
            data = data,
            style = MaterialTheme.typography.caption.copy(fontWeight = FontWeight.Medium),
            clickableTextStyle = clickableTextStyle,
            onClick = onClick
        )
    }
}

/**
 * The callbacks do nothing, so tapping in the preview neither toggles the box nor opens a link.
 */
@Preview
@Composable
fun AgreementCheckboxPreview() {
    AgreementCheckbox(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 19.dp),
        checked = true,
        data = termsAndConditions,
        clickableTextStyle = SpanStyle(
            color = tertiary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            textDecoration = TextDecoration.Underline
        ),
        onCheck = { },
        onClick = { }
    )
}
