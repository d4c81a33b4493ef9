/*
 * Loads one recording's details through RecordingService, wraps them in a
 * RecordingDetailsItemViewModel and hands them to execute along with recordingDetailsFlow.
 * Playback requests go straight to the injected player.
 */
package ro.daltenix.app.ui.recordingdetails

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import ro.daltenix.app.core_player.models.Audio
import ro.daltenix.app.core_player.player.DalteNixPlayerImpl
import ro.daltenix.app.services.RecordingService
import ro.daltenix.app.ui.base.BaseViewModel
import ro.daltenix.app.utils.DataFlow
import ro.daltenix.app.utils.success

@HiltViewModel
class RecordingDetailsViewModel @Inject constructor(
  private val recordingService: RecordingService,
  private val dalteNixPlayerImpl: DalteNixPlayerImpl
) : BaseViewModel() {

  /**
   * Created uninitialized, so it carries no details until getRecordingDetails runs.
   */
  val recordingDetailsFlow: DataFlow<RecordingDetailsItemViewModel> = DataFlow.uninitialized()

  fun getRecordingDetails(recordingId: Long) {
    execute(recordingDetailsFlow) {
      val model = recordingService.getRecordingDetails(recordingId)
      success(RecordingDetailsItemViewModel(model))
    }
  }

  /**
   * Delegates directly to the player and does not depend on the loaded details.
   */
  fun playAudio(audio: Audio) {
    dalteNixPlayerImpl.playAudio(audio)
  }
}
