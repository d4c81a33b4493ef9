package ro.daltenix.app.ui.views

internal object RecordingsWidgetNullKey : (Any?) -> Nothing? {
    /**
     * Ignores the item and always yields null, whatever is passed in.
     */
    override fun invoke(ignored: Any?) = null
}
