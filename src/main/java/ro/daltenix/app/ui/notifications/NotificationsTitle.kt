/*
 * Supplies a composable header for lazy lists that shows the localized notifications title in the
 * h4 style at full width.
 */
package ro.daltenix.app.ui.notifications

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ro.daltenix.app.R
import ro.daltenix.app.ui.theme.typography

/**
 * The LazyItemScope parameter is never read, and the bottom padding leaves 42dp of space under the
 * text.
 */
val notificationsTitle: @Composable (LazyItemScope) -> Unit = {
  Text(
    text = stringResource(id = R.string.notifications_title),
    modifier =
      Modifier
        .fillMaxWidth()
        .padding(bottom = 42.dp),
    style = typography.h4,
  )
}
