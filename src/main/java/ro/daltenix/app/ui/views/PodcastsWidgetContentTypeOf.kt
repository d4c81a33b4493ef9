package ro.daltenix.app.ui.views

internal class PodcastsWidgetContentTypeOf(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Maps a list position to the content type of the item there; the index must lie within items.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
