/*
 * Compose building blocks for a dashboard screen: headers, horizontal carousels and single cards
 * for podcasts, episodes, recordings, news and a live radio block, plus a card shown to signed-out
 * users. Each widget reads a widget view model (a title, an optional slug or list) and draws it,
 * and taps go back to the caller only as ids, urls or audio through lambdas passed in. The only
 * stream read here is the playback state and now-playing metadata that the radio widget collects
 * from a playback connection and passes on. Carousels are LazyRow lists whose item width comes
 * from shared constants. Preview functions at the end fill the widgets with preview data and
 * callbacks that do nothing.
 */
package ro.daltenix.app.ui.views

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import ro.daltenix.app.R
import ro.daltenix.app.core_player.PlaybackConnectionImpl
import ro.daltenix.app.core_player.models.Audio
import ro.daltenix.app.core_player.utils.LocalPlaybackConnection
import ro.daltenix.app.models.RadioDetails
import ro.daltenix.app.models.previewEpisodeWidget
import ro.daltenix.app.models.previewNewsWidget
import ro.daltenix.app.models.previewPodcastWidget
import ro.daltenix.app.models.previewRadioWidget
import ro.daltenix.app.models.previewRecordingWidget
import ro.daltenix.app.ui.dashboard.EpisodeViewModel
import ro.daltenix.app.ui.dashboard.EpisodeWidgetViewModel
import ro.daltenix.app.ui.dashboard.NewsItemViewModel
import ro.daltenix.app.ui.dashboard.NewsWidgetViewModel
import ro.daltenix.app.ui.dashboard.PodcastViewModel
import ro.daltenix.app.ui.dashboard.PodcastWidgetViewModel
import ro.daltenix.app.ui.dashboard.RadioWidgetViewModel
import ro.daltenix.app.ui.dashboard.RecordingViewModel
import ro.daltenix.app.ui.dashboard.RecordingWidgetViewModel
import ro.daltenix.app.ui.theme.anonymousCardBg
import ro.daltenix.app.ui.theme.duration
import ro.daltenix.app.ui.theme.newsDate
import ro.daltenix.app.ui.theme.overlay1
import ro.daltenix.app.ui.theme.overlay2
import ro.daltenix.app.ui.theme.progressBgColor
import ro.daltenix.app.ui.theme.shapes
import ro.daltenix.app.ui.theme.tertiary
import ro.daltenix.app.ui.theme.typography
import ro.daltenix.app.ui.theme.white
import ro.daltenix.app.ui.utils.rememberFlowWithLifecycle
import ro.daltenix.app.utils.withGradient

/**
 * Draws an icon, a one-line title and an optional uppercase action button in one row. With no
 * actionText the row gets 12dp of bottom padding; with an action it gets none. The button only
 * calls onActionClick if one was given, so an action label with a null callback draws a button
 * that does nothing when tapped.
 */
@Composable
fun WidgetIconHeader(modifier: Modifier, title: String, actionText: String? = null, @DrawableRes icon: Int, onActionClick: (()-> Unit)? = null) {
    Row(
        modifier = modifier.padding(bottom = if (actionText == null) 12.dp else 0.dp),
    ) {
        Image(
            painter = painterResource(id = icon),
            modifier = Modifier.padding(end = 4.dp),
            contentDescription = null,
        )

        // weight(1f) gives the title all width left after the icon and the button, which pushes
        // the button to the end of the row; alignByBaseline lines the title up with the button
        // label's text baseline rather than the tops of the two views.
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

/**
 * Horizontal carousel of PodcastItem cards with 20dp side padding by default. Each tap is passed
 * on unchanged as the podcast id.
 */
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
        // Items are keyed by podcast id, so ids must be unique within the list, since Compose
        // rejects duplicate keys in a lazy list. The 12dp end padding sits inside WIDGET_WIDTH, so
        // it is the gap between cards and the card content is 12dp narrower than WIDGET_WIDTH.
        items(podcasts, key = { it.id }) { podcast ->
            PodcastItem(
                modifier = Modifier
                    .width(WIDGET_WIDTH)
                    .padding(end = 12.dp),
                podcast = podcast,
                navigateToPodcastDetails = navigateToPodcastDetails
            )
        }
    }
}

// Podcast card composables: PodcastItem (a fixed-height card) and PodcastGridItem
// (a fixed-width grid tile). Each shows a thumbnail and the podcast name, and
// reports a tap with the podcast id.

@Composable
fun PodcastItem(
    modifier: Modifier = Modifier, podcast: PodcastViewModel,
    navigateToPodcastDetails: (Long) -> Unit
) {
    // The column height is fixed at 194dp whatever the name length. The square image takes its
    // height from the width the caller gives, and the name is cut to two lines with an ellipsis.
    Column(
        modifier = modifier.height(194.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Only the image box takes taps; tapping the name below it does nothing.
        Box(
            modifier = Modifier.clickable {
                navigateToPodcastDetails(podcast.id)
            },
            contentAlignment = Alignment.TopStart
        ) {
            // The same square placeholder is shown while loading and when loading fails, so a
            // broken thumbnail looks the same as one that has not loaded yet.
            AsyncImage(
                model = podcast.thumbnail,
                contentDescription = null,
                modifier = Modifier
                    .clip(
                        RoundedCornerShape(4.dp)
                    )
                    .aspectRatio(RATIO_1_1),
                placeholder = painterResource(R.drawable.ic_ph_thumbnail_square),
                error = painterResource(R.drawable.ic_ph_thumbnail_square),
                contentScale = ContentScale.Crop
            )
        }
        Text(
            text = podcast.name,
            modifier = Modifier.padding(top = 8.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = typography.body2.copy(fontWeight = FontWeight.Bold)
        )
    }
}

/**
 * Grid version of PodcastItem: the width is fixed at 168dp instead of the height, so the square
 * image is 168dp high and the total height changes with the one or two lines of the name.
 */
@Composable
fun PodcastGridItem(
    modifier: Modifier = Modifier, podcast: PodcastViewModel,
    navigateToPodcastDetails: (Long) -> Unit
) {
    Column(
        modifier = modifier.width(168.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // clickable comes before clip here, so the touch area is the full square image while only
        // the drawing is rounded by shapes.small.
        AsyncImage(
            model = podcast.thumbnail,
            contentDescription = null,
            modifier = Modifier
                .clickable {
                    navigateToPodcastDetails(podcast.id)
                }
                .clip(shapes.small)
                .aspectRatio(RATIO_1_1),
            placeholder = painterResource(R.drawable.ic_ph_thumbnail_square),
            error = painterResource(R.drawable.ic_ph_thumbnail_square),
            contentScale = ContentScale.Crop
        )
        Text(
            text = podcast.name,
            modifier = Modifier.padding(top = 8.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = typography.body2.copy(fontWeight = FontWeight.Bold)
        )
    }
}

/**
 * Card for users who are not signed in: a title, three check-marked lines and an illustration,
 * with a login label at the bottom right. The whole card is one tap target that calls onClick.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AnonymousWidget(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // The three description strings are read again on each recomposition, so they follow the
    // current locale.
    val descriptions = listOf(
        stringResource(R.string.widget_anonymous_description_1),
        stringResource(R.string.widget_anonymous_description_2),
        stringResource(R.string.widget_anonymous_description_3)
    )

    Card(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        shape = shapes.medium,
        backgroundColor = anonymousCardBg,
        elevation = 2.dp
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f, fill = false) lets the text column shrink so the illustration keeps
                // its own size, but does not stretch the column when the text is short.
                Column(
                    modifier = Modifier
                        .weight(1f, fill = false),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = stringResource(R.string.widget_anonymous_title),
                        modifier = Modifier
                            .padding(bottom = 11.dp),
                        style = typography.body1.copy(
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )

                    descriptions.forEach { description ->
                        AnonymousItem(description)
                    }
                }

                Image(
                    painter = painterResource(
                        id = R.drawable.ic_illustration_unauthenticated
                    ),
                    contentDescription = null
                )
            }

            // The login label is plain text inside the card, not a button, so tapping it runs the
            // card's onClick like any other part of the card.
            Text(
                text = stringResource(R.string.widget_anonymous_login).uppercase(),
                modifier = Modifier
                    .padding(top = 6.dp)
                    .align(Alignment.End),
                color = MaterialTheme.colors.primary,
                style = typography.body2.copy(
                    fontWeight = FontWeight.Bold
                )
            )
        }
    }
}

/**
 * One check-mark line in AnonymousWidget, with the icon aligned to the top of the row.
 */
@Composable
private fun AnonymousItem(description: String) {
    Row(
        modifier = Modifier
            .padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Image(
            painter = painterResource(R.drawable.ic_check),
            contentDescription = null
        )

        // align(CenterVertically) overrides the row's Top alignment for the text only, so a
        // one-line description sits level with the icon's middle while the icon stays at the top.
        Text(
            text = description,
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = 4.dp)
                .align(Alignment.CenterVertically),
            style = typography.body2
        )
    }
}

/**
 * Square recording tile written as an expression body that returns the Box call. clip comes before
 * clickable, so the tap ripple stays inside the rounded shape.
 */
@Composable
fun RecordingGridItem(
    modifier: Modifier,
    recording: RecordingViewModel,
    navigateToRecordingDetails: (Long) -> Unit
) =
    Box(
        modifier = modifier
            .clip(shapes.small)
            .clickable {
                navigateToRecordingDetails(recording.id)
            }
    ) {
        // The image is passed through withGradient with overlay1 and overlay2, and the white title
        // below is drawn on top of it.
        AsyncImage(
            model = recording.thumbnail,
            contentDescription = null,
            modifier = Modifier
                .aspectRatio(RATIO_1_1)
                .withGradient(listOf(overlay1, overlay2)),
            placeholder = painterResource(R.drawable.ic_ph_thumbnail_square),
            error = painterResource(R.drawable.ic_ph_thumbnail_square),
            contentScale = ContentScale.Crop
        )

        // Title laid over the bottom of the thumbnail
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomStart),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title is cut to two lines so it stays on the lower part of the square tile.
            Text(
                text = recording.title,
                modifier = Modifier.padding(8.dp),
                color = white,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = typography.body2.copy(
                    fontWeight = FontWeight.Bold
                )
            )
        }
    }

/**
 * News section: a header with an optional "all" action above a news carousel. The action label is
 * shown only when the widget has a slug. onOpenNews gets each item's url through NewsWidget.
 */
@Composable
fun DashboardNewsWidget(
    modifier: Modifier,
    headerModifier: Modifier,
    contentModifier: Modifier,
    newsWidget: NewsWidgetViewModel,
    onSeeNews: (String) -> Unit,
    onOpenNews: (String) -> Unit
) = Column(modifier) {
    // A widget without a slug gets no action label, and the click handler also checks the slug, so
    // onSeeNews is only ever called with a non-null slug.
    WidgetHeader(
        modifier = headerModifier,
        title = newsWidget.title,
        actionLabel = if (newsWidget.slug !== null) stringResource(R.string.generic_all) else null,
        onActionClick = { newsWidget.slug?.let { onSeeNews.invoke(it) } }
    )
    NewsWidget(
        modifier = contentModifier,
        news = newsWidget.news,
        onOpenNews = onOpenNews
    )
}

/**
 * Horizontal list of NewsItem cards keyed by news id, which must be unique within the list.
 */
@Composable
internal fun NewsWidget(
  modifier: Modifier,
  values: PaddingValues = PaddingValues(start = 14.dp, end = 14.dp),
  news: List<NewsItemViewModel>,
  onOpenNews: (String) -> Unit,
) {
  // The 14dp content padding adds to each item's own 6dp side padding: the first card starts 14 +
  // 6 = 20dp from the edge, and two cards next to each other are 6 + 6 = 12dp apart.
  LazyRow(
    modifier = modifier,
    contentPadding = values,
  ) {
    items(
      items = news,
      key = { it.id },
    ) { item ->
      NewsItem(
        news = item,
        onOpenNews = onOpenNews
      )
    }
  }
}

/**
 * News card with a fixed size of WIDGET_WIDTH by 168dp: an 8:6 image over a colored block that
 * holds a two-line description and an optional date.
 */
@Composable
internal fun NewsItem(
  news: NewsItemViewModel,
  onOpenNews: (String) -> Unit,
) {
  // Padding comes after size and before clip and clickable, so the rounded shape and the tap area
  // cover only the visible card, not its 6dp side margins.
  Column(
    modifier = Modifier
      .size(width = WIDGET_WIDTH, height = 168.dp)
      .padding(horizontal = 6.dp)
      .clip(shapes.small)
      .clickable {
        // Items with no url ignore taps; onOpenNews is never called with null.
        news.url?.let { onOpenNews(it) }
      },
  ) {
    AsyncImage(
      model = news.thumbnail,
      contentDescription = null,
      modifier = Modifier
        .aspectRatio(RATIO_8_6),
      placeholder = painterResource(id = R.drawable.ic_ph_cover_8_6),
      error = painterResource(id = R.drawable.ic_ph_cover_8_6),
      contentScale = ContentScale.Crop,
    )
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(bottomStart = 4.dp, bottomEnd = 4.dp))
        .background(MaterialTheme.colors.primary),
    ) {
      Text(
        modifier = Modifier
          .padding(start = 8.dp, end = 8.dp, top = 3.dp),
        text = news.description,
        style = typography.caption.copy(
          fontWeight = FontWeight.Medium,
        ),
        color = white,
        maxLines = 2,
        overflow = TextOverflow.Ellipsis,
      )
      // The weighted spacer fills whatever height the fixed 168dp card has left under the image
      // and the description, so the date line stays at the bottom of the card.
      Spacer(modifier = Modifier.weight(1f))
      // When startAt is null no date line is drawn, and the spacer takes that space too.
      if (news.startAt !== null) {
        Text(
          modifier = Modifier
            .padding(start = 8.dp, end = 8.dp, bottom = 8.dp),
          text = news.startAt,
          style = typography.caption,
          color = newsDate,
          maxLines = 1,
        )
      }
    }
  }
}

/**
 * Radio section: a fixed 366dp header image with the greeting and the radio content drawn on top
 * of it. By default the playback connection comes from LocalPlaybackConnection, and its state and
 * now-playing flows are passed to RadioWidgetContent along with both callbacks.
 */
@Composable
fun DashboardRadioWidget(
    modifier: Modifier = Modifier,
    contentModifier: Modifier,
    radioWidget: RadioWidgetViewModel,
    username: String,
    playbackConnection: PlaybackConnectionImpl = LocalPlaybackConnection.current,
    onFullPlayer: () -> Unit,
    onPlayPause: (RadioDetails) -> Unit
) {
    // Both flows are read through property delegation, so each new playback state or metadata
    // value recomposes this widget and passes the new values down.
    val state: PlaybackStateCompat by rememberFlowWithLifecycle(playbackConnection.playbackState)
    val metadata: MediaMetadataCompat by rememberFlowWithLifecycle(playbackConnection.nowPlaying)

    // In the Box the content column is drawn over the background image; the image height is fixed,
    // so content taller than 366dp runs past it.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        Image(
            modifier = Modifier
                .fillMaxWidth()
                .height(366.dp),
            painter = painterResource(id = R.drawable.bg_header),
            contentScale = ContentScale.FillBounds,
            contentDescription = null
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = contentModifier
        ) {
            RadioWidgetHeader(username)

            RadioWidgetContent(
                radioWidget,
                state,
                metadata,
                onFullPlayer,
                onPlayPause
            )
        }
    }
}

/**
 * Greeting row: the generic_hey string filled in with the username, a second line in the tertiary
 * color, and the logo at the end, with the three aligned along their bottom edge.
 */
@Composable
private fun RadioWidgetHeader(username: String) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Bottom,
        horizontalArrangement = Arrangement.Start
    ) {
        // weight(1f) keeps the logo at its own size and lets a long name be cut with an ellipsis
        // on one line.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .weight(1f)
                .padding(end = 8.dp)
        ) {
            Text(
                text = stringResource(id = R.string.generic_hey, username),
                style = typography.h5.copy(fontSize = 22.sp),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Text(
                text = stringResource(id = R.string.generic_listen_zu),
                style = typography.subtitle2,
                color = tertiary
            )
        }
        Image(painter = painterResource(R.drawable.ic_logo_nav), contentDescription = null)
    }
}

/**
 * Followed-podcasts section: an icon header over an episode list. The subtitle is passed as the
 * header's action text with no click callback, so when it is set it is shown as a button that does
 * nothing. When it is null the header gets 12dp of bottom padding instead.
 */
@Composable
fun FollowedPodcastsWidget(
    modifier: Modifier,
    headerModifier: Modifier,
    subtitle: String? = null,
    contentModifier: Modifier,
    values: PaddingValues = PaddingValues(0.dp),
    episodeWidget: EpisodeWidgetViewModel,
    navigateToDetails: (Long) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        WidgetIconHeader(
            modifier = headerModifier,
            title = episodeWidget.title,
            actionText = subtitle,
            icon = R.drawable.ic_follow
        )
        EpisodeWidget(
            contentModifier, values,
            episodeWidget.episodes,
            navigateToDetails,
        )
    }
}

/**
 * Reads the widget's current radioDetails value once and passes it to the callback. Because let is
 * used without a safe call, the callback also runs when the value is null.
 */
private fun sendRadioDetails(
    onRadioDetails: (RadioDetails?) -> Unit,
    model: RadioWidgetViewModel
) {
    model.radioDetails.value.let { onRadioDetails(it) }
}

// Episode carousel widget: a header stacked above a horizontal row of episodes.
@Composable
fun ContinueWatchingEpisodeWidget(
    modifier: Modifier,
    headerModifier: Modifier,
    subtitle: String? = null,
    contentModifier: Modifier,
    values: PaddingValues = PaddingValues(0.dp),
    episodeWidget: EpisodeWidgetViewModel,
    onSeeRecordings: () -> Unit,
    navigateToEpisodeDetails: (Long) -> Unit
) {
    Column(
        modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // onSeeRecordings is passed as WidgetHeader's fourth argument, by position.
        WidgetHeader(headerModifier, episodeWidget.title, subtitle, onSeeRecordings)

        // Episodes are spaced 14dp apart. Items have no key, so Compose matches them by position,
        // and a reorder is treated as new content at each index.
        LazyRow(
            contentModifier,
            contentPadding = values,
            horizontalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            items(episodeWidget.episodes) { episode ->
                ContinueWatchingEpisodeItem(episode = episode, onClick = navigateToEpisodeDetails)
            }
        }
    }
}

/**
 * Same layout as ContinueWatchingEpisodeWidget but for recordings: a header with an action, then a
 * row of recording cards spaced 14dp apart and matched by position, each reporting its recording
 * id.
 */
@Composable
fun ContinueWatchingRecordingWidget(
    modifier: Modifier,
    headerModifier: Modifier,
    subtitle: String? = null,
    contentModifier: Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    recordingWidget: RecordingWidgetViewModel,
    onSeeRecordings: () -> Unit,
    navigateToRecordingDetails: (Long) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        WidgetHeader(headerModifier, recordingWidget.title, subtitle, onSeeRecordings)
        LazyRow(
            modifier = contentModifier,
            contentPadding = contentPadding,
            horizontalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            items(recordingWidget.recordings) { ContinueWatchingRecordingItem(recording = it, onRecordingClick = navigateToRecordingDetails) }
        }
    }
}

/**
 * Fixed 228 by 110dp card: a square thumbnail beside a title, a description and an optional
 * progress bar. A tap anywhere on the card reports the recording id.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun ContinueWatchingRecordingItem(modifier: Modifier = Modifier, recording: RecordingViewModel, onRecordingClick: ((Long) -> Unit)) {
    Card(
        modifier = modifier.size(228.dp, 110.dp),
        onClick = { onRecordingClick(recording.id) },
        shape = shapes.small,
        elevation = 2.dp
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            AsyncImage(
                model = recording.thumbnail,
                contentDescription = null,
                modifier = Modifier
                    .padding(4.dp)
                    .clip(shapes.small)
                    .aspectRatio(RATIO_1_1),
                placeholder = painterResource(id = R.drawable.ic_ph_thumbnail_square),
                error = painterResource(id = R.drawable.ic_ph_thumbnail_square),
                contentScale = ContentScale.Crop
            )
            // This column is the only weighted child in the row, so it takes all width left after
            // the thumbnail, whatever the weight value is.
            Column(
                Modifier
                    .weight(0.7f)
                    .padding(horizontal = 8.dp, vertical = 4.dp)
                    .background(white),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    recording.title,
                    style = typography.body2.copy(fontWeight = FontWeight.Bold),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                // A null description becomes an empty line, so the layout below does not move up.
                Text(
                    recording.description ?: "",
                    style = typography.caption,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // No bar is drawn when progress is null. The 16dp height includes 12dp of top
                // padding, so the visible track is 16 − 12 = 4dp high, and the clip after the
                // padding rounds that 4dp bar.
                recording.progress?.let { progress ->
                    LinearProgressIndicator(
                        progress = progress,
                        color = MaterialTheme.colors.primary,
                        backgroundColor = progressBgColor,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(16.dp)
                            .padding(top = 12.dp)
                            .clip(shapes.small)
                    )
                }
            }
        }
    }
}

/**
 * Upcoming-episodes section: a header without an action callback over an episode list, with taps
 * passed on as episode ids.
 */
@Composable
fun UpcomingEpisodesWidget(
    modifier: Modifier,
    headerModifier: Modifier,
    subtitle: String? = null,
    contentModifier: Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    episodeWidget: EpisodeWidgetViewModel,
    navigateToEpisodeDetails: (episodeId: Long) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        WidgetHeader(headerModifier, episodeWidget.title, subtitle)
        EpisodeWidget(contentModifier, contentPadding, episodeWidget.episodes, navigateToEpisodeDetails)
    }
}

// Stacks the widget header above the list of recommended episodes.
@Composable
fun RecommendedEpisodesWidget(
    modifier: Modifier,
    headerModifier: Modifier,
    subtitle: String? = null,
    contentModifier: Modifier,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    episodeWidget: EpisodeWidgetViewModel,
    navigateToEpisodeDetails: (id: Long) -> Unit,
) {
    // Same layout as UpcomingEpisodesWidget.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        WidgetHeader(
            headerModifier,
            episodeWidget.title,
            subtitle,
        )
        EpisodeWidget(
            contentModifier,
            contentPadding,
            episodeWidget.episodes,
            navigateToEpisodeDetails,
        )
    }
}

/**
 * One episode row: a 72dp thumbnail with a play badge, then the title, optional guests and a
 * timestamp. The whole row opens details by episode id, and the thumbnail plays the episode's
 * audio instead.
 */
@Composable
fun EpisodeItem(
    modifier: Modifier = Modifier,
    episode: EpisodeViewModel,
    onPlay: (Audio) -> Unit,
    navigateToEpisodeDetails: (Long) -> Unit
) {
    // The inner clickable on the thumbnail takes the tap before this outer one, so tapping the
    // thumbnail never opens details. If the episode has no audio, tapping the thumbnail does
    // nothing.
    Box(modifier = modifier.clickable { navigateToEpisodeDetails(episode.id) }) {
        Row(
            modifier = Modifier.padding(horizontal = 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Tapping the thumbnail plays the episode instead of opening its details
            Box(
                modifier = Modifier
                    .size(72.dp)
                    .clickable { episode.audio?.let { onPlay(it) } }
            ) {
                AsyncImage(
                    model = episode.thumbnail,
                    contentDescription = null,
                    modifier = Modifier
                        .clip(shapes.small)
                        .aspectRatio(RATIO_1_1),
                    placeholder = painterResource(R.drawable.ic_ph_thumbnail_square),
                    error = painterResource(R.drawable.ic_ph_thumbnail_square),
                    contentScale = ContentScale.Crop
                )
                // With 8dp padding inside a 32dp size, the play icon is drawn 16dp wide, set 8dp
                // in from the thumbnail's bottom-end corner.
                Image(
                    painter = painterResource(R.drawable.ic_episode_play),
                    contentDescription = null,
                    modifier = Modifier
                        .size(32.dp)
                        .padding(8.dp)
                        .align(Alignment.BottomEnd)
                )
            }
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 12.dp, vertical = 4.dp)
                    .background(white)
            ) {
                Text(
                    text = episode.title,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = typography.subtitle1.copy(fontWeight = FontWeight.Bold)
                )
                // The guests line is left out completely when guests is null, which moves the
                // timestamp up.
                episode.guests?.let {
                    Text(
                        text = it,
                        color = tertiary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = typography.caption
                    )
                }
                // The timestamp gets 8dp of top padding and a 10sp font, and is cut to one line.
                Text(
                    text = episode.timestamp,
                    modifier = Modifier.padding(top = 8.dp),
                    color = duration,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = typography.caption.copy(fontSize = 10.sp)
                )
            }
        }
    }
}

/**
 * Shows AnonymousWidget with an onClick that does nothing, passed as a trailing lambda.
 */
@Composable
fun AnonymousWidgetPreview() {
    AnonymousWidget {}
}


/**
 * Builds the podcast dashboard widget from previewPodcastWidget on a white background, with
 * callbacks that do nothing.
 */
@Composable
fun PodcastWidgetPreview() {
    DashboardPodcastWidget(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        contentModifier = Modifier
            .padding(horizontal = 20.dp),
        headerModifier = Modifier
            .padding(top = 12.dp, bottom = 36.dp),
        podcastWidget = PodcastWidgetViewModel(previewPodcastWidget),
        navigateToPodcastDetails = { },
        onSeePodcasts = { }
    )
}

/**
 * Builds the recording dashboard widget from previewRecordingWidget, with callbacks that do
 * nothing.
 */
@Composable
fun RecordingWidgetPreview() {
    DashboardRecordingWidget(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        contentModifier = Modifier
            .padding(horizontal = 20.dp),
        headerModifier = Modifier
            .padding(top = 12.dp, bottom = 36.dp),
        recordingWidget = RecordingWidgetViewModel(previewRecordingWidget),
        onSeeRecordings = { },
        navigateToDetails = { }
    )
}

/**
 * Shows DashboardNewsWidget with previewNewsWidget; the header shows the "all" label only if that
 * preview data has a slug.
 */
@Composable
fun NewsWidgetPreview(){
    DashboardNewsWidget(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        contentModifier = Modifier
            .padding(horizontal = 20.dp),
        headerModifier = Modifier
            .padding(top = 12.dp, bottom = 36.dp),
        newsWidget = NewsWidgetViewModel(previewNewsWidget),
    onSeeNews = { },
    onOpenNews = { })
}

/**
 * Shows the radio widget with preview data. It uses the default playback connection from
 * LocalPlaybackConnection, so that composition local must provide a value where the preview is
 * drawn.
 */
@Composable
fun DashboardRadioPreview(){
    DashboardRadioWidget(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.background),
        contentModifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 12.dp),
        radioWidget = RadioWidgetViewModel(previewRadioWidget),
        username = "",
        onFullPlayer = { },
        onPlayPause = { })
}

/**
 * Shows FollowedPodcastsWidget with previewEpisodeWidget and no subtitle, so the header gets 12dp
 * of bottom padding and no action button.
 */
@Composable
fun FollowedPodcastsWidgetPreview() {
    FollowedPodcastsWidget(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        contentModifier = Modifier
            .padding(horizontal = 20.dp),
        headerModifier = Modifier
            .padding(top = 12.dp, bottom = 36.dp),
        episodeWidget = EpisodeWidgetViewModel(previewEpisodeWidget),
        navigateToDetails = { })
}

/**
 * Shows the continue-watching episode carousel with previewEpisodeWidget and callbacks that do
 * nothing.
 */
@Composable
fun ContinueWatchingWidgetPreview() {
    ContinueWatchingEpisodeWidget(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        contentModifier = Modifier
            .padding(horizontal = 20.dp),
        headerModifier = Modifier
            .padding(top = 12.dp, bottom = 36.dp),
        episodeWidget = EpisodeWidgetViewModel(previewEpisodeWidget),
        onSeeRecordings = { },
        navigateToEpisodeDetails = { })
}
