/*
 * Two PrimaryButton overloads draw a fixed-height Material button with a centered label and an
 * optional leading icon. One takes a plain String and the other an AnnotatedString. Both pass
 * through the private BaseButton, which forwards every argument to Material's Button. Inside the
 * button, a Box overlays the icon on the full-width label, so the label stays centered whether or
 * not an icon is shown.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * contentPadding defaults to zero here rather than Material's own default, so the content Box can
 * span the whole button. PrimaryButton never passes elevation or contentPadding, so both always
 * take these defaults.
 */
@Composable
private fun BaseButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape,
    enabled: Boolean,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    border: BorderStroke? = null,
    elevation: ButtonElevation? = null,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    content: @Composable RowScope.() -> Unit
) =
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        elevation = elevation,
        shape = shape,
        border = border,
        colors = colors,
        contentPadding = contentPadding,
        content = content
    )


@Composable
fun PrimaryButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: Int? = null,
    enabled: Boolean = true,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    text: String,
    fontWeight: FontWeight = FontWeight.Bold,
    border: BorderStroke? = null,
    shape: Shape = RoundedCornerShape(4.dp)
) {
    // The 48dp height is chained after the caller's modifier, so callers set width and placement
    // while the height stays fixed.
    BaseButton(
        onClick = onClick, modifier = modifier.height(48.dp), enabled = enabled,
        colors = colors,
        shape = shape,
        border = border
    ) {
        // The Box overlays its children instead of placing them in a row. Because of this, the
        // icon takes no width away from the label, and the text is centered across the full
        // button.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            // icon is a drawable resource id. When it is null, no Image is added. The icon has no
            // content description, so it is treated as decorative.
            icon?.let {
                Image(
                    painterResource(it),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .align(Alignment.CenterStart)
                )
            }
            // fillMaxWidth with TextAlign.Center centers the label in the whole button, not in the
            // space beside the icon.
            Text(
                text = text,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(6.dp),
                fontSize = 14.sp,
                fontWeight = fontWeight,
                letterSpacing = 0.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Unlike the String overload, this version takes no shape parameter. Its colors and enabled
 * parameters are also in a different order, so named arguments avoid mix-ups.
 */
@Composable
fun PrimaryButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: Int? = null,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    enabled: Boolean = true,
    text: AnnotatedString,
    fontWeight: FontWeight = FontWeight.Bold,
    border: BorderStroke? = null
) {

    // The shape is fixed to 4dp corners, matching the other overload's default.
    val shape = RoundedCornerShape(4.dp)

    BaseButton(
        onClick = onClick, modifier = modifier.height(48.dp), enabled = enabled,
        colors = colors,
        shape = shape,
        border = border
    ) {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            // Same icon placement as the String overload: start padding of 12dp, vertically
            // centered.
            icon?.let {
                Image(
                    painterResource(it),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 12.dp)
                        .align(Alignment.CenterStart)
                )
            }
            // The AnnotatedString keeps its own span styles, and fontWeight applies wherever a
            // span sets none.
            Text(
                text = text,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(6.dp),
                fontSize = 14.sp,
                fontWeight = fontWeight,
                letterSpacing = 0.sp,
                textAlign = TextAlign.Center,
            )
        }
    }
}
