/*
 * Compose building blocks for the dashboard: horizontal rows of square tiles for recordings and
 * upcoming episodes, a podcast section, a news grid cell, a radio card and a continue-watching
 * episode card. The section composables stack a WidgetHeader above a LazyRow that is fed by a
 * view-model list, and each tile passes its item's id or url back through a navigation callback.
 * RadioWidget reads the model's loading flag on each composition and shows either a placeholder
 * card or the full radio card. The full card's play/pause control takes PlaybackStateCompat to
 * decide whether it is enabled and which icon to show. The shared constants at the top set the
 * tile size and the aspect ratios the images use.
 */
package ro.daltenix.app.ui.views

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Rational
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import kotlin.math.roundToInt
import ro.daltenix.app.R
import ro.daltenix.app.models.RadioDetails
import ro.daltenix.app.ui.dashboard.EpisodeViewModel
import ro.daltenix.app.ui.dashboard.NewsItemViewModel
import ro.daltenix.app.ui.dashboard.PodcastWidgetViewModel
import ro.daltenix.app.ui.dashboard.RadioWidgetViewModel
import ro.daltenix.app.ui.dashboard.RecordingViewModel
import ro.daltenix.app.ui.dashboard.RecordingWidgetViewModel
import ro.daltenix.app.ui.theme.newsDate
import ro.daltenix.app.ui.theme.overlay1
import ro.daltenix.app.ui.theme.overlay2
import ro.daltenix.app.ui.theme.progressBgColor
import ro.daltenix.app.ui.theme.shapes
import ro.daltenix.app.ui.theme.typography
import ro.daltenix.app.ui.theme.white
import ro.daltenix.app.utils.withGradient

/**
 * Side length of the recording and upcoming-episode tiles; both tiles pass it to size(), so it
 * sets width and height alike.
 */
val WIDGET_WIDTH = 154.dp

/**
 * Ratios are width divided by height as floats, the form aspectRatio takes: 16/9 is about 1.778,
 * 8/6 about 1.333 and 1/1 is 1.
 */
val RATIO_16_9 = Rational(16, 9).toFloat()
val RATIO_8_6 = Rational(8, 6).toFloat()
val RATIO_1_1 = Rational(1, 1).toFloat()
/**
 * Header over a podcast row; the header's link uses the generic "all" string resource and calls
 * onSeePodcasts. The three modifiers let the caller style the outer column, the header and the row
 * separately.
 */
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
        WidgetHeader(
            modifier = headerModifier,
            title = podcastWidget.title,
            actionLabel = stringResource(R.string.generic_all),
            onActionClick = onSeePodcasts
        )

        PodcastsWidget(
            modifier = contentModifier,
            podcasts = podcastWidget.podcasts,
            navigateToPodcastDetails = navigateToPodcastDetails,
        )
    }
}

/**
 * The title takes all width left after the link through weight(1f), which keeps the link at the
 * trailing end. The remembered interaction source survives recomposition, and indication = null
 * gives the link no ripple when tapped.
 */
@Composable
fun WidgetHeader(
    modifier: Modifier,
    title: String,
    actionLabel: String? = null,
    onActionClick: (() -> Unit)? = null
) {
    val interactionSource = remember { MutableInteractionSource() }
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Text(
            modifier = Modifier.weight(1f),
            text = title,
            style = typography.subtitle2.copy(fontSize = 18.sp)
        )

        // The action link is shown only when both its label and its callback are given
        if (actionLabel != null && onActionClick != null) {
            // The label is shown upper-cased whatever case the caller passes.
            Text(
                modifier = Modifier.clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onActionClick
                ),
                text = actionLabel.uppercase(),
                color = MaterialTheme.colors.primary,
                style = typography.caption.copy(fontWeight = FontWeight.Medium)
            )
        }
    }
}

/**
 * The subtitle is passed as the header's action label, so the link to onSeeRecordings appears only
 * when a subtitle is given; with the default null the header shows just the title.
 */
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
        // Items are keyed by recording id so Compose keeps each item's state with its recording
        // when the list changes order; ids must be unique within the list, since lazy lists reject
        // duplicate keys.
        items(recordings.size, key = { recordings[it].id }) {
            RecordingItem(model = recordings[it], navigateToDetails)
        }
    }
}

/**
 * Padding comes before size, so each 154dp tile sits inside a 6dp horizontal margin and
 * neighbouring tiles end up 12dp apart. Clip comes before clickable, so the touch ripple follows
 * the rounded corners.
 */
@Composable
private fun RecordingItem(model: RecordingViewModel, navigateToDetails: (Long) -> Unit) {
    Box(
        modifier = Modifier
            .padding(horizontal = 6.dp)
            .size(WIDGET_WIDTH)
            .clip(shapes.small)
            .clickable { navigateToDetails(model.id) },
        contentAlignment = Alignment.TopStart
    ) {
        // The image fills the whole tile and is cropped to cover it; the same square placeholder
        // shows while loading and when loading fails.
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
        // Aligned to BottomStart in the Box, the title column is drawn over the lower edge of the
        // image.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomStart),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null title becomes empty text. With softWrap off, the title stays on one line and
            // is cut with an ellipsis at the tile edge.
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
 * One news item in the details grid: a thumbnail above a colored caption block
 * with the description and the start date.
 *
 * @param news [NewsItemViewModel]
 * @param onOpenNews callback invoked with the news url
 */
@Composable
fun NewsDetailsGridItem(
    modifier: Modifier,
    news: NewsItemViewModel,
    onOpenNews: (String) -> Unit
) {
    // The fixed 178dp height gives 107dp to the image and leaves 71dp for the caption block. The
    // click forwards only a non-null url, so tapping an item without one does nothing.
    Column(
        modifier = modifier
            .height(178.dp)
            .clip(shapes.small)
            .clickable { news.url?.let(onOpenNews) }
    ) {
        // The image sits at 107dp tall and full width, cropped to fill that box, with the 8:6
        // placeholder shown while loading and on error.
        AsyncImage(
            model = news.thumbnail,
            contentDescription = null,
            modifier = Modifier
                .height(107.dp)
                .fillMaxWidth()
                .aspectRatio(RATIO_8_6),
            placeholder = painterResource(id = R.drawable.ic_ph_cover_8_6),
            error = painterResource(id = R.drawable.ic_ph_cover_8_6),
            contentScale = ContentScale.Crop
        )
        // The caption block takes the height left under the image; its bottom corners are rounded
        // to match the clipped outer shape.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(0.dp, 0.dp, 4.dp, 4.dp))
                .background(color = MaterialTheme.colors.primary)
        ) {
            Text(
                modifier = Modifier.padding(start = 8.dp, top = 3.dp, end = 8.dp),
                text = news.description,
                color = white,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = typography.caption.copy(fontWeight = FontWeight.Medium)
            )
            // The weighted spacer takes the free height in the caption block, pushing the date
            // down to its bottom edge.
            Spacer(modifier = Modifier.weight(1f))
            // The date line is composed only when startAt is non-null; otherwise the block shows
            // the description alone.
            news.startAt?.let {
                Text(
                    modifier = Modifier.padding(start = 8.dp, end = 8.dp, bottom = 8.dp),
                    text = it,
                    color = newsDate,
                    maxLines = 1,
                    style = typography.caption
                )
            }
        }
    }
}

/**
 * The loading flag is read on each composition, so a new value recomposes this and switches
 * between the placeholder and the full card.
 */
@Composable
fun RadioWidget(
    model: RadioWidgetViewModel,
    playbackState: PlaybackStateCompat,
    nowPlaying: MediaMetadataCompat,
    onFullPlayer: () -> Unit,
    onPlayPause: (RadioDetails) -> Unit
) {
    val loading = model.isLoading.value
    when {
        loading -> RadioWidgetSkeleton()
        else -> RadioWidgetContent(
            model,
            playbackState,
            nowPlaying,
            onFullPlayer,
            onPlayPause
        )
    }
}

/**
 * Stands in for the radio card while it loads: a card of the same shape that shows only the
 * decorative player visual, with no content description, pinned to the trailing edge.
 */
@Composable
private fun RadioWidgetSkeleton() {
    // Uses the same shape, elevation and 24dp top padding as the full card, so the layout shifts
    // little when content arrives.
    Card(
        shape = shapes.medium,
        elevation = 2.dp,
        modifier = Modifier
            .padding(top = 24.dp)
            .fillMaxWidth()
    ) {
        Image(painterResource(R.drawable.ic_widget_visual_player), null,
            alignment = Alignment.CenterEnd)
    }
}

// Radio card with cover image, title, description and play controls.
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun RadioWidgetContent(
    model: RadioWidgetViewModel,
    playbackState: PlaybackStateCompat,
    nowPlaying: MediaMetadataCompat,
    onFullPlayer: () -> Unit,
    onPlayPause: (RadioDetails) -> Unit
) {
    // Tapping anywhere on the card plays or pauses, like the round control. Both lambdas read
    // radioDetails.value when invoked, so they pass the details current at click time rather than
    // at composition.
    val shape = shapes.medium
    Card(
        shape = shape,
        elevation = 2.dp,
        onClick = { onPlayPause(model.radioDetails.value) },
        modifier = Modifier.padding(top = 24.dp)
    ) {
        Column {
            Box(
                modifier = Modifier.background(Color.Transparent),
                contentAlignment = Alignment.BottomStart
            ) {
                // The cover spans the card width at 16:9. The decorative shape image after it is
                // drawn on top, aligned to the bottom of the cover by the Box's BottomStart
                // alignment.
                AsyncImage(
                    model = model.radioDetails.value.thumbnail,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(RATIO_16_9),
                    placeholder = painterResource(id = R.drawable.ic_ph_cover_16_9),
                    error = painterResource(id = R.drawable.ic_ph_cover_16_9),
                    contentScale = ContentScale.Crop
                )
                Image(
                    painter = painterResource(id = R.drawable.bg_radio_shape),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth
                )
            }
            // Padding comes before background in the chain, so the background colour covers only
            // the inset area and not the 16dp side margins or the 12dp bottom gap.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, bottom = 12.dp)
                    .background(MaterialTheme.colors.background)
                    .clip(RoundedCornerShape(0.dp, 0.dp, 4.dp, 4.dp)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The text column takes the width left after the arrow button and the play control
                // are measured.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = 8.dp)
                ) {
                    Text(
                        text = model.radioDetails.value.title,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = typography.body2.copy(fontWeight = FontWeight.Bold)
                    )
                    Text(
                        text = model.radioDetails.value.description,
                        color = MaterialTheme.colors.primary,
                        style = typography.caption.copy(fontWeight = FontWeight.Medium)
                    )
                }
                // The arrow button opens the full player, separately from the card tap, which
                // plays or pauses.
                IconButton(
                    onClick = onFullPlayer,
                    modifier = Modifier.padding(end = 5.dp)
                ) {
                    Icon(
                        imageVector = Icons.Filled.KeyboardArrowUp,
                        contentDescription = null
                    )
                }
                // The two icon resources are passed in, and the control chooses between them from
                // the playback state.
                RadioPlaybackControls(
                    playbackState = playbackState,
                    nowPlaying = nowPlaying,
                    playIcon = R.drawable.ic_widget_play,
                    pauseIcon = R.drawable.ic_widget_pause,
                    onPlayPauseClick = { onPlayPause(model.radioDetails.value) }
                )
            }
        }
    }
}

/**
 * A 64dp touch target holds a 56dp image stack centered inside it. The control is disabled while
 * the state is STATE_NONE, and it shows the pause icon only while playing.
 */
@Composable
private fun RadioPlaybackControls(
    modifier: Modifier = Modifier,
    playbackState: PlaybackStateCompat,
    nowPlaying: MediaMetadataCompat,
    playIcon: Int,
    pauseIcon: Int,
    onPlayPauseClick: () -> Unit
) {
    // With no playback state reported, clicks on the control are ignored.
    val enabled = playbackState.state != PlaybackStateCompat.STATE_NONE
    val buttonSize = 64.dp
    val iconSize = 56.dp

    Row(
        modifier = Modifier
            .size(buttonSize)
            .clickable(enabled = enabled, onClick = onPlayPauseClick)
            .layout { placeable, constraints ->
                val size = iconSize.roundToPx()
                // The difference is halved as a float and rounded, so an odd pixel gap rounds
                // instead of truncating; at density 1.5 the sizes are 96px and 84px, giving an
                // offset of 6.
                val offset =  ((buttonSize.roundToPx() - size)/2f).roundToInt()

                val newConstraints = Constraints(
                    minWidth = size,
                    minHeight = size,
                    maxWidth = size,
                    maxHeight = size
                )

                val newPlaceable = placeable.measure(newConstraints)

                layout(
                    width = buttonSize.roundToPx(),
                    height = buttonSize.roundToPx(),
                ) {
                    // placeRelative mirrors x in right-to-left layouts, but the offset is equal on
                    // both sides, so the icon stays centered either way.
                    newPlaceable.placeRelative(offset, offset)
                }
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // In the Box the later image draws on top, so the play or pause glyph sits over the circle
        // background.
        Box {
            Image(
                painter = painterResource(id = R.drawable.bg_play_circle),
                contentDescription = null,
                modifier = Modifier.wrapContentSize()
            )

            // The pause icon shows only for STATE_PLAYING; every other state, such as paused or
            // buffering, shows the play icon.
            Image(
                modifier = Modifier.wrapContentSize(),
                painter = painterResource(id = if (playbackState.state == PlaybackStateCompat.STATE_PLAYING) pauseIcon else playIcon),
                contentDescription = "Play Button"
            )
        }
    }
}

// Clickable card that lays out an episode's thumbnail, title, description and optional progress.
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ContinueWatchingEpisodeItem(modifier: Modifier = Modifier, episode: EpisodeViewModel, onClick: (Long) -> Unit) {

	// Fixed 228 by 110dp card; tapping anywhere passes the episode id to onClick.
	Card(
		onClick = { onClick(episode.id) },
		modifier = modifier.size(width = 228.dp, height = 110.dp),
		shape = shapes.small,
		elevation = 2.dp,
	) {
		Row(
			modifier = Modifier,
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.CenterVertically,
		) {
			// aspectRatio keeps the thumbnail square, sized from the height the 110dp card leaves
			// after the 4dp padding on each side.
			AsyncImage(
				model = episode.thumbnail,
				contentDescription = null,
				modifier = Modifier
					.padding(4.dp)
					.aspectRatio(RATIO_1_1)
					.clip(shape = shapes.small),
				placeholder = painterResource(id = R.drawable.ic_ph_thumbnail_square),
				error = painterResource(id = R.drawable.ic_ph_thumbnail_square),
				contentScale = ContentScale.Crop
			)
			// This is the only weighted child in the row, so it takes all remaining width; the 0.7
			// value has no effect on its own.
			Column(
				modifier = Modifier
					.weight(.7f)
					.padding(horizontal = 8.dp, vertical = 4.dp)
					.background(color = white),
				verticalArrangement = Arrangement.Top,
				horizontalAlignment = Alignment.Start
			) {
				Text(
					text = episode.title,
					overflow = TextOverflow.Ellipsis,
					maxLines = 2,
					style = typography.body2.copy(
						fontWeight = FontWeight.Bold
					)
				)

				// A null description is shown as an empty single line, so the row layout stays the
				// same.
				Text(
					text = episode.description ?: "",
					overflow = TextOverflow.Ellipsis,
					maxLines = 1,
					style = typography.caption
				)

				// Copying the property to a local lets Kotlin smart-cast it to non-null inside the
				// check. The bar is drawn only for episodes that carry progress, and
				// LinearProgressIndicator expects a fraction from 0 to 1.
				val progress = episode.progress
				if (null != progress) {

					// Padding is applied after height, so the 12dp top padding is taken out of the
					// 16dp, leaving a 4dp bar.
					LinearProgressIndicator(
						progress = progress,
						modifier = Modifier
							.fillMaxWidth()
							.height(16.dp)
							.padding(top = 12.dp)
							.clip(shapes.small),
						color = MaterialTheme.colors.primary,
						backgroundColor = progressBgColor
					)
				}

			}
		}
	}

}

/**
 * Items carry no key, so Compose ties item state to list position rather than to episode id.
 */
@Composable
fun EpisodeWidget(
    modifier: Modifier,
    contentPadding: PaddingValues,
    episodes: List<EpisodeViewModel>,
    navigateToEpisodeDetails: (episodeId: Long) -> Unit
) {
    LazyRow(
        modifier = modifier,
        contentPadding = contentPadding
    ) {
        items(episodes.size) { item ->
            UpcomingEpisodeItem(episodes[item], navigateToEpisodeDetails)
        }
    }
}

/**
 * Same tile layout as RecordingItem, except that the image is not stretched to the tile's bounds.
 * Its square aspect ratio fills the 154dp box instead.
 */
@Composable
private fun UpcomingEpisodeItem(model: EpisodeViewModel, navigateToEpisodeDetails: (episodeId: Long) -> Unit) {
    Box(
        modifier = Modifier
            .padding(vertical = 0.dp, horizontal = 6.dp)
            .size(WIDGET_WIDTH)
            .clip(shapes.small)
            .clickable(onClick = { navigateToEpisodeDetails(model.id) }),
        contentAlignment = Alignment.TopStart
    ) {
        AsyncImage(
            model = model.thumbnail,
            contentDescription = null,
            modifier = Modifier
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
            // A null title or description becomes empty text. The title allows two lines and the
            // description one, and both are cut with an ellipsis.
            Text(
                text = model.title ?: "",
                modifier = Modifier.padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 0.dp),
                color = white,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = typography.body2.copy(fontWeight = FontWeight.Bold)
            )
            Text(
                text = model.description ?: "",
                modifier = Modifier.padding(start = 8.dp, top = 0.dp, end = 8.dp, bottom = 8.dp),
                color = white,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = typography.caption
            )
        }
    }
}
