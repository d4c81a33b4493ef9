package ro.daltenix.app.ui.podcastdetails

data object PodcastDetailsNullKey : (index: Any?) -> Nothing? {
    /**
     * Returns null for every item, whatever its value.
     */
    override fun invoke(index: Any?) = null
}
