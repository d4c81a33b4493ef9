/*
 * Shows the ic_social_facebook drawable; a null contentDescription makes accessibility services
 * treat it as decorative.
 */
package ro.daltenix.app.ui.account

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ro.daltenix.app.R

@Composable
fun AccountFacebookIcon() {
    Image(
        painter = painterResource(id = R.drawable.ic_social_facebook),
        contentDescription = null
    )
}
