package ro.daltenix.app.ui.views

/**
 * Ignores the item and always yields null, whatever is passed in.
 */
internal object PodcastsWidgetNullKey : (Any?) -> Nothing? {
    override fun invoke(ignored: Any?) = null
}
