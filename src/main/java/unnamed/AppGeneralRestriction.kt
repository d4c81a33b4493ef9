/*
 * Shows a full-screen notice with an illustration, a bold title, an info text and an optional
 * button, chosen by the GeneralRestriction passed in. A `when` picks the strings and the image for
 * NoInternet and GeneralError. Any other value gets an empty title and info with a different
 * illustration. The button appears only when a click callback is supplied. The preview renders the
 * NoInternet variant with a no-op callback.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.daltenix.app.R

@Composable
fun AppGeneralRestrictionView(
    restriction: GeneralRestriction,
    onPrimaryActionClick: (() -> Unit)? = null
) {
    // Declared without initializers, so every branch of the `when` below must assign all four
    // values before they are read.
    val title: String
    val info: String
    val primaryActionText: String
    val image: Painter

    // The conditions use `==`, so matching goes through `equals` on GeneralRestriction.
    when {
        restriction == GeneralRestriction.NoInternet -> {
            title = stringResource(R.string.dialog_no_internet_hint_1)
            info = stringResource(R.string.dialog_no_internet_hint_2)
            image = painterResource(id = R.drawable.ic_illustration_connection_error)
            primaryActionText = stringResource(R.string.generic_retry)
        }
        restriction == GeneralRestriction.GeneralError -> {
            title = stringResource(R.string.generic_error_title)
            info = stringResource(R.string.general_error_info)
            image = painterResource(id = R.drawable.ic_illustration_connection_error)
            primaryActionText = stringResource(R.string.generic_retry)
        }
        else -> {
            // For any other restriction no text is shown, only the illustration and, if a callback
            // exists, the retry button.
            title = ""
            info = ""
            image = painterResource(id = R.drawable.illustration_nointernet)
            primaryActionText = stringResource(R.string.generic_retry)
        }
    }

    Surface(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.fillMaxSize().statusBarsPadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Together with the second weighted spacer, this splits the leftover height equally,
            // keeping the image and texts vertically centred above the button area.
            Spacer(Modifier.weight(1f))
            Image(painter = image, contentDescription = null, modifier = Modifier.padding(horizontal = 32.dp))
            // The column aligns children at Start, so centring applies only within this text's own
            // bounds, for example when it wraps onto several lines.
            Text(
                modifier = Modifier.padding(start = 32.dp, end = 32.dp, top = 36.dp),
                text = title,
                color = colorResource(R.color.text_primary),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Text(
                modifier = Modifier.padding(start = 32.dp, end = 55.dp, top = 8.dp),
                text = info,
                color = colorResource(R.color.text_primary),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal
            )
            Spacer(Modifier.weight(1f))

            // Without a callback the button is omitted, and the resolved retry label goes unused.
            if (onPrimaryActionClick != null) {
                PrimaryButton(
                    onClick = onPrimaryActionClick,
                    text = primaryActionText,
                    modifier = Modifier.fillMaxWidth().padding(start = 24.dp, end = 24.dp, top = 20.dp)
                )
            }

            // This fixed bottom gap stays whether or not the button is shown.
            Spacer(Modifier.height(24.dp))
        }
    }
}

@Preview
@Composable
private fun AppGeneralRestrictionViewPreview() {
    AppGeneralRestrictionView(
        restriction = GeneralRestriction.NoInternet,
        onPrimaryActionClick = {}
    )
}
