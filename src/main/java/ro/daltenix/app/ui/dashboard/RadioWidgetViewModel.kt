package ro.daltenix.app.ui.dashboard

import androidx.compose.runtime.mutableStateOf

import ro.daltenix.app.models.RadioWidget

data class RadioWidgetViewModel(
    private val radioWidget: RadioWidget
) : WidgetViewModel() {
    /**
     * Title, description and details are Compose state so updates recompose; videoUrl stays fixed.
     */
    var description = mutableStateOf(radioWidget.radioDetails.description)
    var title = mutableStateOf(radioWidget.radioDetails.title)
    val videoUrl: String = radioWidget.radioDetails.videoUrl
    var radioDetails = mutableStateOf(radioWidget.radioDetails)
    /**
     * True while the details are being fetched, when the radio widget shows its skeleton; the
     * dashboard hands the widget over with its details, so it starts false.
     */
    val isLoading = mutableStateOf(false)
}
