package ro.daltenix.app.ui.views

import android.util.Rational
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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

/**
 * 8:6 as a width-to-height ratio, which is 1.333f, the same proportion as the placeholder
 * drawable.
 */
private val RATIO_8_6 = Rational(8, 6).toFloat()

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
    // Clipping comes before clickable so the press ripple stays inside the rounded shape. A click
    // on an item with a null url does nothing.
    Column(
        modifier = modifier
            .height(178.dp)
            .clip(shapes.small)
            .clickable { news.url?.let(onOpenNews) }
    ) {
        // The same drawable is shown while loading and on failure. Crop fills the bounds and trims
        // images that are not 8:6.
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
        // Only the bottom corners are rounded so the block meets the image with a straight edge.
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
            // Takes the leftover height so the date sits at the bottom of the block.
            Spacer(modifier = Modifier.weight(1f))
            // With no start date, the date line is left out entirely.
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
