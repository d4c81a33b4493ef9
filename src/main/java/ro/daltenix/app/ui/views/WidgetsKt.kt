package ro.daltenix.app.ui.views

import android.util.Rational
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.daltenix.app.R
import ro.daltenix.app.ui.dashboard.PodcastWidgetViewModel
import ro.daltenix.app.ui.theme.Typography

val WIDGET_WIDTH = 154.dp

/**
 * Width-to-height ratios as floats: 16/9 ≈ 1.778, 8/6 ≈ 1.333, 1/1 = 1.0.
 */
val RATIO_16_9 = Rational(16, 9).toFloat()
val RATIO_8_6 = Rational(8, 6).toFloat()
val RATIO_1_1 = Rational(1, 1).toFloat()
@Composable
fun DashboardPodcastWidget(
    modifier: Modifier,
    headerModifier: Modifier,
    contentModifier: Modifier,
    podcastWidget: PodcastWidgetViewModel,
    navigateToPodcastDetails: (id: Long) -> Unit,
    onSeePodcasts: () -> Unit
) {
    Column(modifier = modifier) {
        // Label and callback are both non-null here, so the header always shows its action link.
        WidgetHeader(
            modifier = headerModifier,
            title = podcastWidget.title,
            actionLabel = stringResource(R.string.generic_all),
            onActionClick = onSeePodcasts
        )

        PodcastsWidget(
            modifier = contentModifier,
            podcasts = podcastWidget.podcasts,
            onClick = navigateToPodcastDetails,
        )
    }
}

@Composable
fun WidgetHeader(
    modifier: Modifier,
    title: String,
    actionLabel: String? = null,
    onActionClick: (() -> Unit)? = null
) {
    // Remembered so the same source survives recomposition; with indication set to null below,
    // tapping the action link shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // Weight 1f gives the title all width the action link leaves, pushing the link to the
        // row's end.
        Text(
            modifier = Modifier.weight(1f),
            text = title,
            style = Typography.subtitle2.copy(fontSize = 18.sp)
        )

        // The action link is shown only when both its label and its callback are given
        if (actionLabel != null && onActionClick != null) {
            // uppercase() is locale-invariant, so the label's case mapping ignores the device
            // language.
            Text(
                modifier = Modifier.clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onActionClick
                ),
                text = actionLabel.uppercase(),
                color = MaterialTheme.colors.primary,
                style = Typography.caption.copy(fontWeight = FontWeight.Medium)
            )
        }
    }
}
