/*
 * Loads one news article by slug through NewsService and publishes it as two flows, the title
 * alone and the wrapped details. Both flows stay uninitialized until getNewsDetails runs.
 */
package ro.daltenix.app.ui.newsdetails

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import ro.daltenix.app.services.NewsService
import ro.daltenix.app.ui.base.BaseViewModel
import ro.daltenix.app.utils.DataFlow
import ro.daltenix.app.utils.failure
import ro.daltenix.app.utils.success

@HiltViewModel
class NewsViewModel @Inject constructor(
    private val newsService: NewsService
) : BaseViewModel() {

    val newsDetailsFlow: DataFlow<NewsDetailsItemViewModel> = DataFlow.uninitialized()
    val titleFlow: DataFlow<String> = DataFlow.uninitialized()

    fun getNewsDetails(slug: String) {
        // After titleFlow is marked failed, getOrThrow rethrows the error, so execute, which was
        // given newsDetailsFlow, receives it.
        execute(newsDetailsFlow) {
            // One fetch feeds both flows. The title is published before the details, and a failed
            // fetch fails both.
            runCatching { newsService.getNewsDetails(slug) }.onFailure { failure(titleFlow, it) }.getOrThrow().let { newsDetails ->
                success(titleFlow, newsDetails.title)
                // The wrapper maps the news list once here, not on each read.
                success(newsDetailsFlow, NewsDetailsItemViewModel(newsDetails))
            }
        }
    }
}
