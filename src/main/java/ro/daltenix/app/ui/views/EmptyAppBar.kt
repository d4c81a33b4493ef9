/*
 * Draws a transparent 56dp bar with a button for each painter that is given: one at the start
 * calling onBack and one at the end calling onMenu. When both painters are null, the row is empty
 * but keeps its height.
 */
package ro.daltenix.app.ui.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ro.daltenix.app.R

/**
 * A title-less, transparent top bar: an icon at the start (usually back) and an optional menu icon
 * at the end.
 */
@Composable
fun EmptyAppBar(
    modifier: Modifier = Modifier,
    icon: Painter? = null,
    onBack: () -> Unit = {},
    menuIcon: Painter? = null,
    onMenu: () -> Unit = {},
) {
    // SpaceBetween pushes two buttons to opposite ends, but a lone child goes to the start, so a
    // menu icon with no start icon sits on the left.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .padding(horizontal = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        icon?.let {
            IconButton(onClick = onBack) {
                // Both buttons use the same content description string.
                Image(painter = it, contentDescription = stringResource(R.string.contentDescription))
            }
        }
        menuIcon?.let {
            IconButton(onClick = onMenu, modifier = Modifier.padding(start = 4.dp)) {
                Image(painter = it, contentDescription = stringResource(R.string.contentDescription))
            }
        }
    }
}
