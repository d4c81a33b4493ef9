/*
 * Sets corner radii that DalteNixTheme applies: small and medium get 4dp, large gets 24dp.
 */
package ro.daltenix.app.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.dp

val shapes = Shapes(
    small = RoundedCornerShape(4.dp),
    medium = RoundedCornerShape(4.dp),
    large = RoundedCornerShape(24.dp)
)
