package ro.daltenix.app.ui.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ro.daltenix.app.R
import ro.daltenix.app.ui.theme.typography

@Suppress("ObjectPropertyName", "ObjectLiteralToLambda")
internal val `lambda-1`: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.onboarding_login_btn),
        modifier = Modifier.padding(6.dp),
        color = Color.Black,
        style = typography.body2.copy(fontWeight = FontWeight.Medium)
    )
}
