package ro.daltenix.app.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

/**
 * Only these slots are set; every other colour keeps its lightColors default.
 */
private val LightColorPalette = lightColors(
    primary = Primary,
    primaryVariant = Primary,
    error = Error

)

@Composable
fun DalteNixTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colors = LightColorPalette,
        typography = Typography,
        shapes = Shapes,
        content = content
    )
}
