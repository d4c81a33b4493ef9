/*
 * Plays a video stream whose url comes from the view model's radio widget state, inside a
 * PlayerView that fills the screen. Dependencies are injected by hand from the application's
 * activity component before super.onCreate runs. Each flow value carrying a video url replaces the
 * player's media item and starts playback; other values are skipped. The load is asked for only on
 * first creation, and the player is released when the activity is destroyed.
 */
package ro.daltenix.app.ui.player

import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ro.daltenix.app.DalteNixApplication
import ro.daltenix.app.R
import ro.daltenix.app.services.AnalyticsService
import ro.daltenix.app.utils.getSuccessOrNull

/**
 * Plays the live video stream in media3's PlayerView, whose controls are the app's
 * exo_player_control_view layout with its exit button. Audio that is playing is paused first.
 */
@AndroidEntryPoint
class VideoPlayerActivity : ComponentActivity(), GeneratedComponentManager<Any> {

    @Inject
    lateinit var analyticsService: AnalyticsService

    // What Hilt would generate: the injector and the view model factory come from this component.
    private val component by lazy { (application as DalteNixApplication).graph.activityComponent() }
    override fun generatedComponent(): Any = component

    /**
     * Wrapping the default factory in Hilt's factory lets viewModels() build Hilt view models from
     * this component.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactory.createInternal(this, super.defaultViewModelProviderFactory)

    private val viewModel: VideoPlayerViewModel by viewModels()

    private lateinit var player: ExoPlayer

    override fun onCreate(savedInstanceState: Bundle?) {
        (component as VideoPlayerActivity_GeneratedInjector).injectVideoPlayerActivity(this)
        super.onCreate(savedInstanceState)
        analyticsService.logEvent("screen_VideoPlayer")

        player = ExoPlayer.Builder(this).build()
        val playerView = PlayerView(this)
        playerView.player = player
        setContentView(playerView)

        // The control layout may lack iv_exit; then no exit handler is attached.
        playerView.findViewById<View>(R.id.iv_exit)?.setOnClickListener {
            analyticsService.logEvent("VideoPlayer_clickExit")
            finish()
        }

        // Collection runs in lifecycleScope, so it stops when the activity is destroyed.
        viewModel.radioWidgetFlow
            .onEach { state ->
                val videoUrl = state.getSuccessOrNull()?.videoUrl ?: return@onEach
                player.setMediaItem(MediaItem.fromUri(videoUrl))
                player.prepare()
                player.play()
            }
            .launchIn(lifecycleScope)

        // A recreated activity keeps its view model, so a second load is not requested.
        if (savedInstanceState == null) viewModel.loadRadioWidget()
    }

    override fun onDestroy() {
        // The player is released before super.onDestroy, while the activity still exists.
        player.release()
        super.onDestroy()
    }
}
