package ro.daltenix.app.ui.podcastdetails

class PodcastEpisodeNavigator(
    private val navigateToEpisodeDetails: (Long) -> Unit,
) : (Long) -> Unit {

    /**
     * Forwards the episode id unchanged to the wrapped navigation callback.
     */
    override fun invoke(episodeId: Long) = navigateToEpisodeDetails.invoke(episodeId)

}
