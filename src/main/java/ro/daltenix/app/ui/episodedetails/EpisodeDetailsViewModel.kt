/*
 * Loads episode details for the details screen and forwards play requests to the player.
 * getEpisodeDetails hands episodeDetailsFlow to BaseViewModel's execute, together with a block
 * that wraps the service result in an EpisodeDetailsItemViewModel marked as success.
 */
package ro.daltenix.app.ui.episodedetails

import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.format.DateTimeFormatter
import java.util.Locale
import javax.inject.Inject
import ro.daltenix.app.core_player.models.Audio
import ro.daltenix.app.core_player.player.DalteNixPlayerImpl
import ro.daltenix.app.services.EpisodeService
import ro.daltenix.app.ui.base.BaseViewModel
import ro.daltenix.app.utils.DataFlow
import ro.daltenix.app.utils.success

/**
 * Also used by EpisodeDetailsItemViewModel for its timestamp, and the Romanian locale makes month
 * names print in Romanian.
 */
val timestampDateFormatter = DateTimeFormatter.ofPattern("dd MMMM yyyy")
    .withLocale(Locale("ro"))

@HiltViewModel
class EpisodeDetailsViewModel @Inject constructor(
    private val episodeService: EpisodeService,
    private val dalteNixPlayerImpl: DalteNixPlayerImpl,
) : BaseViewModel() {

    val episodeDetailsFlow = DataFlow.uninitialized<EpisodeDetailsItemViewModel>()

    fun getEpisodeDetails(episodeId: Long) {
        execute(episodeDetailsFlow) {
            success(EpisodeDetailsItemViewModel(episodeService.getEpisodeDetails(episodeId)))
        }
    }

    fun playAudio(audio: Audio) {
        dalteNixPlayerImpl.playAudio(audio)
    }
}
