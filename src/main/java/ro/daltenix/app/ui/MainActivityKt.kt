@file:JvmName("MainActivityKt")

package ro.daltenix.app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.tooling.preview.Preview
import ro.daltenix.app.services.noLocalProvidedFor
import ro.daltenix.app.ui.theme.DalteNixTheme

/**
 * MainActivity provides this. The default runs only when it is read with no enclosing provider.
 */
val LocalDeepLinks = staticCompositionLocalOf<DeepLinks> {
    noLocalProvidedFor("DeepLinks")
}

@Preview(showBackground = true)
@Composable
fun DefaultPreview() {
    DalteNixTheme {
        MainApp()
    }
}
