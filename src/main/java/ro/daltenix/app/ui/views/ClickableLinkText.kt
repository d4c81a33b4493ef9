/*
 * Renders ClickableTextData entries as one text and reports taps on link segments. Both
 * createAnnotatedString and the tap handler treat an entry as a link only when it has both a tag
 * and an annotation.
 */
package ro.daltenix.app.ui.views

import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle

@Composable
fun ClickableLinkText(
    data: List<ClickableTextData>,
    modifier: Modifier = Modifier,
    style: TextStyle = MaterialTheme.typography.caption,
    clickableTextStyle: SpanStyle,
    onClick: (AnnotatedString.Range<String>) -> Unit
) {
    // Rebuilt on each recomposition, since it is not remembered.
    val text = createAnnotatedString(data, clickableTextStyle)

    ClickableText(
        text = text,
        modifier = modifier,
        style = style,
        onClick = { offset ->
            data.forEach { clickableData ->
                if (clickableData.tag == null || clickableData.annotation == null) {
                    return@forEach
                }

                // Using start equal to end returns the annotations around the tapped character;
                // taps on plain text or spaces find none.
                text.getStringAnnotations(
                    tag = clickableData.tag,
                    start = offset,
                    end = offset
                ).firstOrNull()?.let {
                    onClick(it)
                }
            }
        }
    )
}

/** Joins the texts with spaces; entries with a tag and annotation become styled, annotated links. */
fun createAnnotatedString(data: List<ClickableTextData>, style: SpanStyle): AnnotatedString =
    buildAnnotatedString {
        data.forEach { item ->
            if (item.tag == null || item.annotation == null) {
                append(item.text)
            } else {
                // Opening before the append and closing with pop limits the range to the item's
                // text, leaving out the space after it.
                pushStringAnnotation(item.tag, item.annotation)

                withStyle(style) {
                    append(item.text)
                }

                pop()
            }

            append(" ")
        }
    }
