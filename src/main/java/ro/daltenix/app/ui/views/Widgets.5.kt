package ro.daltenix.app.ui.views

import android.util.Rational
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import ro.daltenix.app.R
import ro.daltenix.app.ui.dashboard.NewsItemViewModel
import ro.daltenix.app.ui.theme.newsDate
import ro.daltenix.app.ui.theme.shapes
import ro.daltenix.app.ui.theme.typography
import ro.daltenix.app.ui.theme.white

// Cached aspect ratio used by the news card's image.
private val RATIO_8_6 = Rational(8, 6).floatValue()

@Composable
internal fun NewsWidget(
  modifier: Modifier,
  values: PaddingValues = PaddingValues(start = 14.dp, end = 14.dp),
  news: List<NewsItemViewModel>,
  onOpenNews: (String) -> Unit,
) {
  LazyRow(
    modifier = modifier,
    contentPadding = values,
  ) {
    // Keys must be unique per item, since LazyRow throws on duplicate keys; keying by id keeps
    // each card's state tied to its item when the list changes.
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

@Composable
internal fun NewsItem(
  news: NewsItemViewModel,
  onOpenNews: (String) -> Unit,
) {
  // Padding comes before clip and clickable, so the 6dp gaps between cards are neither rounded nor
  // tappable, and the ripple stays inside the rounded shape.
  Column(
    modifier = Modifier
      .size(width = 154.dp, height = 168.dp)
      .padding(horizontal = 6.dp)
      .clip(shapes.small)
      .clickable {
        // Items without a url ignore taps.
        news.url?.let { onOpenNews(it) }
      },
  ) {
    // At 142dp of inner width (154 minus 12 padding), 8:6 gives an image about 106.5dp tall,
    // leaving roughly 61.5dp for the text block.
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
      // Takes the leftover height so the date sits at the bottom of the card.
      Spacer(modifier = Modifier.weight(1f))
      // The date line is dropped entirely when there is no start time.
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
