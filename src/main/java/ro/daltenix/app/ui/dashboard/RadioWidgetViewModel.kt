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
}
