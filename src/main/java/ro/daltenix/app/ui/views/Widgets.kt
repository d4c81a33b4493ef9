package ro.daltenix.app.ui.views

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.daltenix.app.ui.dashboard.PodcastViewModel
import ro.daltenix.app.ui.theme.typography

@Composable
fun WidgetIconHeader(modifier: Modifier, title: String, actionText: String? = null, @DrawableRes icon: Int, onActionClick: (()-> Unit)? = null) {
    Row(
        modifier = modifier.padding(bottom = if (actionText == null) 12.dp else 0.dp),
    ) {
        // The icon is decorative, so the title carries the meaning for accessibility.
        Image(
            painter = painterResource(id = icon),
            modifier = Modifier.padding(end = 4.dp),
            contentDescription = null,
        )

        // Weight 1f lets the title take the leftover width and pushes the action to the end; both
        // align on the text baseline.
        Text(
            modifier = Modifier
                .weight(1f)
                .alignByBaseline(),
            text = title,
            maxLines = 1,
            style = typography.subtitle2.copy(fontSize = 18.sp)
        )

        if (actionText != null) {
            TextButton(
                modifier = Modifier.alignByBaseline(),
                onClick = { onActionClick?.invoke() },
            ) {
                Text(
                    text = actionText.uppercase(),
                    style = typography.caption.copy(
                        fontWeight = FontWeight.Medium
                    ),
                )
            }
        }
    }
}

@Composable
fun PodcastsWidget(
    modifier: Modifier,
    values: PaddingValues = PaddingValues(start = 20.dp, end = 20.dp),
    podcasts: List<PodcastViewModel>,
    navigateToPodcastDetails: (Long) -> Unit,
) {
    LazyRow(
        modifier = modifier,
        contentPadding = values
    ) {
        // Keys come from each podcast's id, so ids must be unique within the list; Compose rejects
        // duplicate keys in a lazy list.
        items(podcasts, key = { it.id }) { podcast ->
            PodcastItem(
                podcast = podcast,
                onClick = navigateToPodcastDetails
            )
        }
    }
}
