package ro.daltenix.app.ui.base

/**
 * A view model whose list loads page by page as the user scrolls (see PagingEffect).
 */
interface EndlessScrollViewModel {
    val hasMorePages: Boolean

    suspend fun loadNextPage()
}
