package ro.daltenix.app.ui.episodedetails

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.daltenix.app.R
import ro.daltenix.app.ui.theme.border

// Full-width separator shown between list items
private val itemDecor: @Composable LazyItemScope.() -> Unit = {
    Divider(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 20.dp,
                top = 18.dp,
                end = 20.dp,
            ),
        color = border,
    )
}

// Content of the "play on YouTube" button
private val transformButtonContent: @Composable RowScope.() -> Unit = {
    Image(
        painter = painterResource(R.drawable.ic_watch_on_youtube),
        contentDescription = null,
    )

    Text(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(R.string.generic_play_youtube),
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = 0.sp,
        textAlign = TextAlign.Center,
    )
}
