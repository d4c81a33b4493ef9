/*
 * Builds the app's Material theme from the shared colours, typography and shapes.
 */
package ro.daltenix.app.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable

/**
 * Palette slots not set here keep their lightColors defaults.
 */
private val LightColorPalette = lightColors(
    primary = Primary,
    primaryVariant = Primary,
    error = error

)

/**
 * Material components inside content read these values.
 */
@Composable
fun DalteNixTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colors = LightColorPalette,
        typography = typography,
        shapes = shapes,
        content = content
    )
}
