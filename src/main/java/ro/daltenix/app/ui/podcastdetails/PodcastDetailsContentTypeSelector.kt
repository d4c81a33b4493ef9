package ro.daltenix.app.ui.podcastdetails

class PodcastDetailsContentTypeSelector(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (index: Int) -> Any? {

    /**
     * The index must lie within items; the type comes from that item.
     */
    override fun invoke(index: Int) = contentType(items[index])

}
