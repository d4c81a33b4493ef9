package ro.daltenix.app.ui.auth.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import ro.daltenix.app.R
import ro.daltenix.app.ui.theme.tertiary
import ro.daltenix.app.ui.theme.typography

// Content of the "forgot password" text button on the login screen
internal val lambda1: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(R.string.login_forgot_pass_btn),
        modifier = Modifier.padding(6.dp),
        color = tertiary,
        textDecoration = TextDecoration.Underline,
        style = typography.body2,
    )
}
