package ro.daltenix.app.ui.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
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
import ro.daltenix.app.ui.dashboard.EpisodeViewModel
import ro.daltenix.app.ui.theme.progressBgColor
import ro.daltenix.app.ui.theme.shapes
import ro.daltenix.app.ui.theme.typography
import ro.daltenix.app.ui.theme.white

// Clickable card that lays out an episode's thumbnail, title, description and optional progress.
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ContinueWatchingEpisodeItem(modifier: Modifier = Modifier, episode: EpisodeViewModel, onClick: (Long) -> Unit) {

	// A click reports only the episode id.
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
			// The same placeholder is shown while loading and when loading fails.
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
			// This is the only weighted child, so it takes all width left after the thumbnail,
			// whatever the weight value.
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

				// A null description still takes one empty line, so the layout does not shift.
				Text(
					text = episode.description ?: "",
					overflow = TextOverflow.Ellipsis,
					maxLines = 1,
					style = typography.caption
				)

				val progress = episode.progress
				// Copying into a local lets the null check smart-cast it, so the bar gets a plain
				// Float.
				if (null != progress) {

					// Padding comes after height, so the 16dp slot leaves a bar 4dp tall under
					// 12dp of space. The clip then rounds only that 4dp bar.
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
