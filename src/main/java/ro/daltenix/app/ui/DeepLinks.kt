package ro.daltenix.app.ui

import android.net.Uri
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * The deep link MainActivity received and MainApp has not handled yet.
 */
class DeepLinks(private val deepLinksFlow: MutableStateFlow<Uri?>) {
    val flow: Flow<Uri> = deepLinksFlow.filterNotNull()

    fun markDeepLinkHandled() {
        deepLinksFlow.value = null
    }
}
