package ro.daltenix.app.ui.views

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import ro.daltenix.app.models.RadioDetails
import ro.daltenix.app.models.previewEpisodeWidget
import ro.daltenix.app.models.previewNewsWidget
import ro.daltenix.app.models.previewPodcastWidget
import ro.daltenix.app.models.previewRadioWidget
import ro.daltenix.app.models.previewRecordingWidget
import ro.daltenix.app.ui.dashboard.EpisodeWidgetViewModel
import ro.daltenix.app.ui.dashboard.NewsWidgetViewModel
import ro.daltenix.app.ui.dashboard.PodcastWidgetViewModel
import ro.daltenix.app.ui.dashboard.RadioWidgetViewModel
import ro.daltenix.app.ui.dashboard.RecordingWidgetViewModel

@Composable
fun AnonymousPreviewWidget() {
    // The trailing lambda is empty, so nothing runs when the widget invokes it.
    AnonymousWidget {}
}


@Composable
fun PodcastWidgetPreview() {
    // Background comes after fillMaxWidth, so the white fills the full width; the sample view
    // model and no-op callbacks keep the preview off live data.
    DashboardPodcastWidget(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        paddingModifier = Modifier
            .padding(horizontal = 20.dp),
        headerPaddingModifier = Modifier
            .padding(top = 12.dp, bottom = 36.dp),
        widgetViewModel = PodcastWidgetViewModel(previewPodcastWidget),
        onItemClick = { },
        loadMoreClicked = { }
    )
}

@Composable
fun RecordingWidgetPreview() {
    DashboardRecordingWidget(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        paddingModifier = Modifier
            .padding(horizontal = 20.dp),
        headerPaddingModifier = Modifier
            .padding(top = 12.dp, bottom = 36.dp),
        widgetViewModel = RecordingWidgetViewModel(previewRecordingWidget),
        onTermClicked = { },
        onItemClick = { }
    )
}

@Composable
fun NewsWidgetPreview(){
    // Both callbacks ignore their string argument, so the preview loads no images and opens no
    // article.
    DashboardNewsWidget(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        paddingModifier = Modifier
            .padding(horizontal = 20.dp),
        headerPaddingModifier = Modifier
            .padding(top = 12.dp, bottom = 36.dp),
        widgetViewModel = NewsWidgetViewModel(previewNewsWidget),
    loadImage = { _:String -> Unit },
    onArticleClicked = { _:String -> Unit })
}

@Composable
fun DashboardRadioPreview(){
    // This one follows the theme's background colour instead of fixed white, and puts the vertical
    // padding on the content, since it takes no header padding.
    DashboardRadioWidget(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.background),
        paddingModifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 12.dp),
        widgetViewModel = RadioWidgetViewModel(previewRadioWidget),
        currentStation = "",
        onFavoriteClicked = { },
        onTuneFrequency = { _: RadioDetails -> Unit })
}

// Reads the current playback state held by the given state
private fun dashboardRadioWidget67state(state: State<PlaybackStateCompat>): PlaybackStateCompat {
    // Reading State.value inside a composition registers the read, so a composable that calls this
    // recomposes when the playback state changes.
    return state.value
}

// Reads the current media metadata held by the given state
private fun dashboardRadioWidget68state(state: State<MediaMetadataCompat>): MediaMetadataCompat {
    // Reading State.value inside a composition registers the read, so a composable that calls this
    // recomposes when the metadata changes.
    return state.value
}

@Composable
fun FollowedPodcastsWidgetPreview() {
    FollowedPodcastsWidget(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        paddingModifier = Modifier
            .padding(horizontal = 20.dp),
        headerPaddingModifier = Modifier
            .padding(top = 12.dp, bottom = 36.dp),
        widgetViewModel = EpisodeWidgetViewModel(previewEpisodeWidget),
        onItemClick = { })
}

@Composable
fun ContinueWatchingWidgetPreview() {
    // Uses the same sample episode data as the followed podcasts preview, so the two widgets show
    // identical items.
    ContinueWatchingEpisodeWidget(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White),
        paddingModifier = Modifier
            .padding(horizontal = 20.dp),
        headerPaddingModifier = Modifier
            .padding(top = 12.dp, bottom = 36.dp),
        widgetViewModel = EpisodeWidgetViewModel(previewEpisodeWidget),
        onOpenContinueClicked = { },
        onItemClick = { })
}
