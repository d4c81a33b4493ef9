package ro.daltenix.app.ui.views

import android.util.Rational
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import ro.daltenix.app.R
import ro.daltenix.app.ui.dashboard.RecordingViewModel
import ro.daltenix.app.ui.dashboard.RecordingWidgetViewModel
import ro.daltenix.app.ui.theme.overlay1
import ro.daltenix.app.ui.theme.overlay2
import ro.daltenix.app.ui.theme.shapes
import ro.daltenix.app.ui.theme.typography
import ro.daltenix.app.ui.theme.white
import ro.daltenix.app.utils.withGradient

@Composable
fun DashboardRecordingWidget(
    modifier: Modifier,
    headerModifier: Modifier,
    subtitle: String? = null,
    contentModifier: Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    recordingWidget: RecordingWidgetViewModel,
    onSeeRecordings: () -> Unit,
    navigateToDetails: (Long) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        WidgetHeader(headerModifier, recordingWidget.title, subtitle, onSeeRecordings)
        RecordingsWidget(
            modifier = contentModifier,
            contentPadding = contentPadding,
            recordings = recordingWidget.recordings,
            navigateToDetails
        )
    }
}

@Composable
fun RecordingsWidget(
    modifier: Modifier,
    contentPadding: PaddingValues,
    recordings: List<RecordingViewModel>,
    navigateToDetails: (Long) -> Unit
) {
    LazyRow(
        modifier = modifier,
        contentPadding = contentPadding
    ) {
        // Keys are the recording ids, so they must be unique within the list: LazyRow throws on
        // duplicate keys. With stable keys, item state follows a recording when the list is
        // reordered.
        items(recordings.size, key = { recordings[it].id }) {
            RecordingItem(model = recordings[it], navigateToDetails)
        }
    }
}

@Composable
private fun RecordingItem(model: RecordingViewModel, navigateToDetails: (Long) -> Unit) {
    // Padding comes before size, so the 6dp gap on each side lies outside the clipped, clickable
    // area. The tile itself is a 154dp square.
    Box(
        modifier = Modifier
            .padding(horizontal = 6.dp)
            .size(WIDGET_WIDTH)
            .clip(shapes.small)
            .clickable { navigateToDetails(model.id) },
        contentAlignment = Alignment.TopStart
    ) {
        // matchParentSize makes the image fill the Box without changing its size. The same
        // placeholder is shown while loading and on error.
        AsyncImage(
            model = model.thumbnail,
            contentDescription = null,
            modifier = Modifier
                .matchParentSize()
                .aspectRatio(RATIO_1_1)
                .withGradient(listOf(overlay1, overlay2)),
            placeholder = painterResource(R.drawable.ic_ph_thumbnail_square),
            error = painterResource(R.drawable.ic_ph_thumbnail_square),
            contentScale = ContentScale.Crop
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomStart),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null title renders as empty text. Because softWrap is false, the title only breaks
            // at explicit line breaks. Longer text is cut with an ellipsis rather than wrapped.
            Text(
                text = model.title.orEmpty(),
                modifier = Modifier
                    .padding(8.dp),
                style = typography.body2.copy(fontWeight = FontWeight.Bold),
                color = white,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 2,
            )
        }
    }
}

/**
 * Rational(1, 1) gives 1.0f, a square ratio that matches the WIDGET_WIDTH square.
 */
private val RATIO_1_1: Float = Rational(1, 1).floatValue()

private val WIDGET_WIDTH = 154.dp
