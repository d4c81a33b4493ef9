/*
 * Shows the details of one recording. The screen asks the view model to load them by id, collects
 * its state flow, and chooses what to draw from that state: the overlay's loading state while
 * loading or uninitialized, the detail list on success, and an error dialog on failure. The detail
 * list puts a square, cropped thumbnail above a column with optional progress, title, show name,
 * timestamp, a play button, description and tags. Play and share act only on the success value,
 * and play taps are logged to analytics before the view model plays the audio.
 */
package ro.daltenix.app.ui.recordingdetails

import android.content.Context
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import ro.daltenix.app.R
import ro.daltenix.app.core_player.models.Audio
import ro.daltenix.app.services.LocalAnalyticsService
import ro.daltenix.app.services.TrackScreen
import ro.daltenix.app.ui.theme.duration
import ro.daltenix.app.ui.theme.progressBgColor
import ro.daltenix.app.ui.theme.shapes
import ro.daltenix.app.ui.theme.tertiary
import ro.daltenix.app.ui.views.DialogButton
import ro.daltenix.app.ui.views.EmptyAppBar
import ro.daltenix.app.ui.views.GeneralErrorDialog
import ro.daltenix.app.ui.views.ProgressOverlay
import ro.daltenix.app.ui.views.errorMessageFromException
import ro.daltenix.app.utils.anyLoadingOrUninitialized
import ro.daltenix.app.utils.getFailed
import ro.daltenix.app.utils.getSuccess
import ro.daltenix.app.utils.getSuccessOrNull
import ro.daltenix.app.utils.isFailed
import ro.daltenix.app.utils.isSuccess
import ro.daltenix.app.utils.share
import ro.daltenix.app.utils.withGradient
import unnamed.PrimaryButton

@Composable
fun RecordingDetailsScreen(
	context: Context = LocalContext.current,
	model: RecordingDetailsViewModel = hiltViewModel(),
	recordingId: Long,
	onBack: () -> Unit,
) {
	TrackScreen("RecordingDetails")

	val analyticsService = LocalAnalyticsService.current
	val recordingDetails by model.recordingDetailsFlow.collectAsState()

	// Keyed on recordingId, so the load runs once per id and not on every recomposition; a new id
	// cancels the running effect and starts a new load.
	LaunchedEffect(recordingId) {
		model.getRecordingDetails(recordingId)
	}

	Box(
		modifier = Modifier.fillMaxSize(),
		contentAlignment = Alignment.TopStart
	) {
		ProgressOverlay(
			isLoading = recordingDetails.anyLoadingOrUninitialized(),
			modifier = Modifier.fillMaxSize()
		) {

			// There is no else branch, so while loading or uninitialized nothing is drawn under
			// the overlay's loading state.
			when {
				recordingDetails.isSuccess() -> {
					RecordingDetailsView(
						modifier = Modifier.fillMaxSize(),
						model = recordingDetails.getSuccess(),
						onPlay = {
							analyticsService.logEvent("RecordingDetails_clickPlayAudio")
							model.playAudio(it)
						}
					)
				}
				// The dialog stays up for as long as the flow is failed, and OK loads the details again.
				recordingDetails.isFailed() -> {
					GeneralErrorDialog(
						message = errorMessageFromException(recordingDetails.getFailed()),
						positiveButton = DialogButton(
							stringResource(R.string.generic_ok),
							{ model.getRecordingDetails(recordingId) }
						)
					)
				}
			}
		}

		// Declared after the overlay inside the Box, so the app bar is drawn on top of the content
		// and stays usable in every state, including the error dialog case.
		EmptyAppBar(
			modifier = Modifier.systemBarsPadding(),
			icon = painterResource(R.drawable.ic_nav_up_secondary),
			menuIcon = painterResource(R.drawable.ic_nav_share),
			onBack = onBack,
			onMenu = {
				recordingDetails.getSuccessOrNull()?.shareUrl?.run {
					context.share(this, "Send through...")
				}
			}
		)
	}
}

@Composable
private fun RecordingDetailsView(
	modifier: Modifier,
	model: RecordingDetailsItemViewModel,
	onPlay: (Audio) -> Unit,
) {

	LazyColumn(
		modifier = modifier
	) {

		item {
			// Placeholder and error use the same drawable, so a failed image load looks the same
			// as one still in progress. aspectRatio(1f) with Crop fills a full-width square.
			AsyncImage(
				model = model.thumbnail,
				contentDescription = null,
				modifier = Modifier
					.aspectRatio(1f)
					.withGradient(listOf(
						Color.Transparent,
						Color.Transparent,
						Color.Transparent,
						Color.White,
					)),
				placeholder = painterResource(id = R.drawable.ic_ph_thumbnail_square),
				error = painterResource(id = R.drawable.ic_ph_thumbnail_square),
				contentScale = ContentScale.Crop,
			)
		}

		// The content is a single lazy item, so the whole column scrolls as one block under the
		// image.
		item {
			RecordingDetailsContent(
				modifier = Modifier.padding(start = 20.dp, top = 24.dp, end = 20.dp),
				recordingDetails = model,
				onPlay = onPlay
			)
		}

	}

}

/**
 * The opt-in is needed for FlowRow, which is marked experimental.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun RecordingDetailsContent(
	modifier: Modifier = Modifier,
	recordingDetails: RecordingDetailsItemViewModel,
	onPlay: (Audio) -> Unit,
) {
	Column(
		modifier = modifier,
		verticalArrangement = Arrangement.Top,
		horizontalAlignment = Alignment.Start
	) {

		recordingDetails.progress?.run {
			// The top padding is applied after the 16dp height, so it is taken from inside that
			// height: 16dp minus 12dp leaves a 4dp bar, and the clip rounds only that 4dp part.
			LinearProgressIndicator(
				progress = this,
				modifier = Modifier
					.fillMaxWidth()
					.height(16.dp)
					.padding(top = 12.dp)
					.clip(shapes.small),
				color = MaterialTheme.colors.primary,
				backgroundColor = progressBgColor
			)
		}

		// The 16dp top gap applies only when the progress bar is drawn above the title; with no
		// progress the title starts flush at the top.
		Text(
			text = recordingDetails.title,
			modifier = Modifier.padding(top = if (recordingDetails.progress == null) 0.dp else 16.dp),
			style = MaterialTheme.typography.h5
		)

		recordingDetails.showName?.run {
			Text(
				text = this,
				color = tertiary,
				style = MaterialTheme.typography.body2
			)
		}

		Text(
			text = recordingDetails.timestamp,
			modifier = Modifier.padding(top = 10.dp),
			color = duration,
			style = MaterialTheme.typography.body2
		)

		// A null progress or a listened recording gives "play"; only a partly played, unlistened
		// one gives "continue". For example, progress 0.4 with hasBeenListened false shows the
		// continue label.
		val buttonText = when {
			recordingDetails.progress == null -> stringResource(R.string.generic_play)
			recordingDetails.hasBeenListened -> stringResource(R.string.generic_play)
			else -> stringResource(R.string.generic_continue)
		}

		// The button is always shown, but a tap does nothing when audio is null.
		PrimaryButton(
			onClick = { recordingDetails.audio?.run(onPlay) },
			modifier = Modifier
				.fillMaxWidth(.5f)
				.padding(top = 24.dp),
			text = buttonText,
			shape = CircleShape,
		)

		recordingDetails.description?.run {
			Text(
				text = this,
				modifier = Modifier.padding(top = 36.dp, bottom = 12.dp),
				style = MaterialTheme.typography.body2
			)
		}

		// Skipping the FlowRow when there are no tags also skips its 18dp bottom padding.
		if (recordingDetails.tags.isNotEmpty()) {
			FlowRow(
				modifier = Modifier.padding(bottom = 18.dp),
				horizontalArrangement = Arrangement.spacedBy(4.dp),
				verticalArrangement = Arrangement.spacedBy(4.dp)
			) {

				// Each tag becomes a chip with a circular outline. Chips wrap onto new rows with
				// 4dp gaps both across and between rows.
				recordingDetails.tags.forEach {
					Box(
						modifier = Modifier.border(1.dp, tertiary, CircleShape),
						contentAlignment = Alignment.TopStart
					) {
						Text(
							text = it,
							modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
							color = tertiary,
							style = MaterialTheme.typography.caption
						)
					}
				}

			}
		}

	}
}
