/*
 * Renders one text in which chosen substrings act as links. Each substring in linkText is styled
 * and tagged with the URL at the same index in hyperlinks, so hyperlinks needs at least as many
 * entries as linkText. A tap passes the character offset to a remembered handler, which looks up
 * the "URL" tag at that offset and forwards its value to onUrlClick.
 */
package ro.daltenix.app.ui.views

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import ro.daltenix.app.ui.theme.typography

@Composable
public fun HyperlinkText(
  modifier: Modifier = Modifier,
  fullText: String,
  linkText: List<String>,
  hyperlinks: List<String>,
  onUrlClick: (url: String?) -> Unit,
  linkTextColor: Color = Color.Blue,
  linkTextFontWeight: FontWeight = FontWeight.Medium,
  linkTextDecoration: TextDecoration = TextDecoration.Underline,
  linkTextFontSize: TextUnit = TextUnit.Unspecified,
  style: TextStyle = typography.body2,
) {
  val annotatedString: AnnotatedString = buildAnnotatedString {
    append(fullText)
    // Styles each link text and tags it with the URL at the same position
    linkText.forEachIndexed() { pos, link ->
      val startIndex: Int = fullText.indexOf(link)
      // startIndex is the first occurrence only, so repeated link text is linked once.
      val endIndex: Int = startIndex + link.length
      addStyle(style = SpanStyle(color = linkTextColor, fontSize =
          linkTextFontSize, fontWeight = linkTextFontWeight, textDecoration =
          linkTextDecoration), start = startIndex, end = endIndex)
      // hyperlinks[pos] pairs by index, so the two lists must stay in the same order.
      addStringAnnotation(tag = "URL", annotation = hyperlinks[pos], start =
          startIndex, end = endIndex)
    }
    // Sets linkTextFontSize over the whole text; with the default TextUnit.Unspecified, the size
    // from style is kept.
    addStyle(style = SpanStyle(fontSize = linkTextFontSize), start = 0, end =
        fullText.length)
  }
  // Keyed on both inputs, so the handler is rebuilt whenever the text or the callback changes. A
  // tap outside every link finds no annotation, and onUrlClick is not called.
  val onClick: Function1<Int, Unit> = remember(annotatedString, onUrlClick) {
    { offset ->
      annotatedString.getStringAnnotations("URL", start = offset, end = offset)
          .firstOrNull()?.let { annotation ->
        onUrlClick(annotation.item)
      }
    }
  }
  ClickableText(annotatedString, modifier, style, onClick = onClick)
}
