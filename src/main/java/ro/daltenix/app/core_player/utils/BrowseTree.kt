/*
 * Builds the media-browser tree: three fixed browsable tabs (live, podcasts, shows) and, beneath
 * them, playable items loaded from remote services. Each data source is a reactive value flow
 * started in GlobalScope. Podcast details wait for the first podcasts list and then fetch every
 * podcast's details concurrently. Service failures inside the loaders are logged and turned into
 * null, an empty list or a dropped entry, so lookups get empty results instead of exceptions. The
 * init block watches radio widget updates, waits for the widget flow to reload, then emits the
 * LIVE route on notifyOnLoadChildrenFlow so a browser can refresh that node.
 */
package ro.daltenix.app.core_player.utils

import android.content.Context
import android.media.MediaDescription
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.util.Log
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ro.daltenix.app.R
import ro.daltenix.app.models.Podcast
import ro.daltenix.app.models.PodcastDetails
import ro.daltenix.app.models.Show
import ro.daltenix.app.models.toMediaItem
import ro.daltenix.app.services.DashboardService
import ro.daltenix.app.services.PodcastService
import ro.daltenix.app.services.ShowService
import ro.daltenix.app.services.UserService
import ro.daltenix.app.utils.ReactiveValueFlow
import ro.daltenix.app.utils.reactive
import unnamed.LOG

/**
 * Because coroutineContext is overridden explicitly, that override takes precedence over the
 * MainScope delegate, so launchIn(this) in init runs in the context passed in here.
 */
class BrowseTree(
    override val coroutineContext: CoroutineContext,
    private val context: Context,
    private val showService: ShowService,
    private val dashboardService: DashboardService,
    private val podcastService: PodcastService,
    private val userService: UserService
) : CoroutineScope by MainScope() {

    /**
     * Exposes the widget loader as a plain Flow, so callers can read it but cannot trigger a
     * reload.
     */
    val radioWidgetFlow: Flow<MediaItem?>
        get() = radioWidgetValueFlow

    /**
     * Yields null both when the service reports no widget and when the call throws, so consumers
     * must handle a missing live item.
     */
    private val radioWidgetValueFlow: ReactiveValueFlow<MediaItem?> =
        GlobalScope.reactive {
            try {
                val radioWidget = dashboardService.getRadioWidgetDetails()
                return@reactive radioWidget?.toMediaItem()
            } catch (throwable: Throwable) {
                LOG.error("Radio widget failed $throwable")
                return@reactive null
            }
        }

    /**
     * Any failure, whether in the anonymous login or in the fetch, is recorded and becomes an
     * empty list, so the podcasts tab shows no children rather than an error.
     */
    private val podcastsValueFlow: ReactiveValueFlow<List<Podcast>> = GlobalScope.reactive {
        try {
            // Make sure an anonymous session exists before requesting content
            if (!userService.isAnonymousUser()) userService.loginAnonymous()
            podcastService.getPodcasts()
        } catch (throwable: Throwable) {
            Firebase.crashlytics.recordException(throwable)
            LOG.error("Cannot received podcasts $throwable")
            emptyList()
        }
    }

    val podcastsFlow: Flow<List<Podcast>>
        get() = podcastsValueFlow

    private val podcastDetailsFlow
        get() = podcastDetailsValueFlow

    // Loads the details of every podcast in parallel, skipping the ones that fail
    private val podcastDetailsValueFlow: ReactiveValueFlow<List<PodcastDetails>> = GlobalScope.reactive {
        // Reads only the first value of podcastsFlow, so the details match the podcast list that
        // was available when this loader ran.
        podcastsFlow.first().map { podcast ->
            async {
                try {
                    Log.d("BrowseTree", "Getting podcast details for ${podcast.id}")
                    podcastService.getPodcastDetails(podcast.id, 1)
                } catch (e: Exception) {
                    Firebase.crashlytics.recordException(e)
                    LOG.error("Cannot receive podcast details for ${podcast.id}: $e")
                    null
                }
            }
        }.awaitAll().filterNotNull()
    }

    val showsFlow: Flow<List<Show>>
        get() = showsValueFlow

    /**
     * Mirrors the podcasts loader: login check first, and any failure yields an empty list.
     */
    private val showsValueFlow: ReactiveValueFlow<List<Show>> = GlobalScope.reactive {
        try {
            // Make sure an anonymous session exists before requesting content
            if (!userService.isAnonymousUser()) userService.loginAnonymous()
            showService.getShows()
        } catch (throwable: Throwable) {
            Firebase.crashlytics.recordException(throwable)
            LOG.error("Cannot received shows $throwable")
            emptyList()
        }
    }

    /**
     * Created without replay or buffer, so emit suspends until every current subscriber has
     * received the route, and a route emitted while no one collects is lost.
     */
    val notifyOnLoadChildrenFlow = MutableSharedFlow<String>()

    init {
        // Null widget values are skipped. For any other value, the widget loader is reloaded first
        // so that a browser re-querying LIVE after the emit sees the new item.
        dashboardService.radioWidgetFlow
            .onEach { radioWidget ->
                if (radioWidget == null) return@onEach

                radioWidgetValueFlow.awaitReload()
                notifyOnLoadChildrenFlow.emit(MediaBrowseRoutes.LIVE)
            }
            .launchIn(this)
    }

    /**
     * Builds the three root tabs on each call, in the order live, podcasts, shows. Their media ids
     * are the routes the browser later passes back when it asks for children.
     */
    fun getBrowsableTabs(): List<MediaItem> {
        val liveMetadata = MediaMetadataCompat.Builder().apply {
            putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, MediaBrowseRoutes.LIVE)
            putString(MediaMetadataCompat.METADATA_KEY_TITLE, "Live")
            putString(MediaMetadataCompat.METADATA_KEY_ALBUM, "Radio Zu")
            putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "Radio Zu")
            // A duration of 0 marks the tab as not a timed track. The value is carried through to
            // the item extras below.
            putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0L)
            putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, getDrawableUri(context, R.drawable.ic_bnav_home).toString())
            putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, getDrawableUri(context, R.drawable.ic_bnav_home).toString())
            putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, "")
        }.build()
        val podcastsMetadata = MediaMetadataCompat.Builder().apply {
            putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, MediaBrowseRoutes.PODCASTS)
            putString(MediaMetadataCompat.METADATA_KEY_TITLE, "Podcasts")
            putString(MediaMetadataCompat.METADATA_KEY_ALBUM, "Podcasts")
            putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "Podcasts")
            putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0L)
            putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, getDrawableUri(context, R.drawable.ic_bnav_podcasts).toString())
            putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, getDrawableUri(context, R.drawable.ic_bnav_podcasts).toString())
            putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, "")
        }.build()
        val showsMetadata = MediaMetadataCompat.Builder().apply {
            putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, MediaBrowseRoutes.SHOWS)
            putString(MediaMetadataCompat.METADATA_KEY_TITLE, "Shows")
            putString(MediaMetadataCompat.METADATA_KEY_ALBUM, "Shows")
            putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "Shows")
            putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0L)
            putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, getDrawableUri(context, R.drawable.ic_bnav_recordings).toString())
            putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, getDrawableUri(context, R.drawable.ic_bnav_recordings).toString())
            putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, "")
        }.build()

        // Each tab's metadata description is rebuilt as a framework MediaDescription so the
        // duration can ride along in the extras bundle, because a description has no duration
        // field of its own.
        return listOf(liveMetadata, podcastsMetadata, showsMetadata)
            .map { metadata ->
                val builder = MediaDescription.Builder()
                    .setMediaId(metadata.description.mediaId)
                    .setTitle(metadata.description.title)
                    .setSubtitle(metadata.description.subtitle)
                    .setIconUri(metadata.description.iconUri)
                val extras = Bundle()
                extras.putLong(
                    MediaMetadataCompat.METADATA_KEY_DURATION,
                    metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
                )
                val description = MediaDescriptionCompat.fromMediaDescription(builder.setExtras(extras).build())
                // FLAG_BROWSABLE makes the browser open the tab's children instead of trying to
                // play it.
                MediaItem(description, MediaItem.FLAG_BROWSABLE)
            }
    }

    /**
     * The id must be numeric, because toLong() throws NumberFormatException otherwise. A podcast
     * that is not found, or that has null episodes, gives an empty list.
     */
    suspend fun getPodcastDetailsEpisodes(id: String): List<MediaItem> {
        return podcastDetailsFlow
            .get()
            .find { it.id == id.toLong() }
            ?.episodes
            ?.map { it.toMediaItem() }
            .orEmpty()
    }

    /**
     * Uses the same rules as the podcast lookup, but searches each show's recordings.
     */
    suspend fun getShowDetailsRecordings(id: String): List<MediaItem> {
        return showsValueFlow
            .get()
            .find { it.id == id.toLong() }
            ?.recordings
            ?.map { it.toMediaItem() }
            .orEmpty()
    }

    /**
     * Resolves a parsed playable route to one item by searching the loaded lists, using the first
     * value each flow yields. It returns null when nothing matches.
     */
    suspend fun findMediaItemById(route: MediaPlayableParsedRoutes): MediaItem? {
        when (route) {
            is MediaPlayableParsedRoutes.Episode -> {
                // Searches the episodes of all podcasts as one flattened list, so episode ids are
                // matched across podcasts. For example, route id "42" matches the first episode
                // whose id is 42L.
                return podcastDetailsFlow
                    .first()
                    .flatMap { it.episodes.orEmpty() }
                    .find { episode -> episode.id == route.id.toLong() }
                    ?.let { it.toMediaItem() }
            }
            is MediaPlayableParsedRoutes.Live -> {
                // Returns the current widget item, which is null if the widget failed to load.
                return radioWidgetFlow.first()
            }
            is MediaPlayableParsedRoutes.Recording -> {
                // Searches the recordings of all shows, flattened, and returns the first recording
                // whose id matches.
                return showsFlow
                    .first()
                    .flatMap { it.recordings.orEmpty() }
                    .find { recording -> recording.id == route.id.toLong() }
                    ?.let { it.toMediaItem() }
            }
            else -> {
                // Unknown route type: look among episodes, then recordings, then fall back to live
                return podcastDetailsFlow
                    .first()
                    .flatMap { it.episodes.orEmpty() }
                    .find { episode -> episode.id == route.id.toLong() }
                    ?.let { it.toMediaItem() }
                    ?: showsFlow
                        .first()
                        .flatMap { it.recordings.orEmpty() }
                        .find { recording -> recording.id == route.id.toLong() }
                        ?.let { it.toMediaItem() }
                    ?: radioWidgetFlow.first()
            }
        }
    }
}
