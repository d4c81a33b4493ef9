package ro.daltenix.app.ui.podcastdetails

class PodcastDetailsKeySelector(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (index: Int) -> Any? {

    /**
     * The index must lie within items, or the list lookup throws.
     */
    override fun invoke(index: Int) = key(items[index])

}
