/*
 * Fetches the home-screen widgets and the live-radio widget, and holds the JSON mappers that turn
 * dashboard entries into typed widgets. getDashboardWidgets reads the same "data" array twice.
 * toRadioWidget merges the live text, audio and video entries into one RadioWidget, while toWidget
 * maps the remaining entries to News, Recordings or Podcasts widgets. getRadioWidget uses a
 * separate endpoint whose first entry carries all radio fields itself.
 */
package ro.daltenix.app.api.endpoints

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import javax.inject.Singleton
import net.mready.apiclient.get
import net.mready.json.FluidJson
import ro.daltenix.app.api.DalteNixApiClient
import ro.daltenix.app.models.News
import ro.daltenix.app.models.NewsWidget
import ro.daltenix.app.models.PodcastWidget
import ro.daltenix.app.models.RadioDetails
import ro.daltenix.app.models.RadioWidget
import ro.daltenix.app.models.RecordingWidget
import ro.daltenix.app.models.Widget
import ro.daltenix.app.models.WidgetType

@Singleton
class DashboardApi @Inject constructor(
    private val apiClient: DalteNixApiClient,
) {
    suspend fun getDashboardWidgets(): List<Widget> {
        return apiClient.get<List<Widget>>("dashboard") {
            val radioWidget = it["data"].toRadioWidget()
            // Entries whose type is not News, Recordings or Podcasts map to null and are filtered
            // out by mapNotNull.
            it["data"].array.mapNotNull { it.toWidget() }.toMutableList()
                .apply {
                    // Inserting at index 0 makes the radio widget always the first item in the
                    // list.
                    add(0, radioWidget)
                }
        }
    }

    suspend fun getRadioWidget(): RadioWidget? {
        return apiClient.get<RadioWidget?>("livetext") {
            // An empty array yields null instead of throwing. Both the widget title and the second
            // RadioDetails field come from "value".
            it["data"].array.firstOrNull()?.let { data ->
                RadioWidget(
                    title = data["value"].string,
                    radioDetails = RadioDetails(
                        data["title"].string,
                        data["value"].string,
                        data["audio"].stringOrNull,
                        data["video"].string,
                        data["thumbnail"].stringOrNull,
                    ),
                )
            }
        }
    }
}

private val newsDateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

/**
 * Every item is mapped before take(10) keeps the first ten. A blank "section" becomes a null slug.
 */
fun FluidJson.toWidget(): Widget? {
    return when (get("type").string) {
        WidgetType.News.type -> NewsWidget(
            title = get("title").string,
            slug = get("section").stringOrNull.takeIf { !it.isNullOrEmpty() },
            news = get("items").array
                .map { it.toNews() }
                .take(10),
        )

        WidgetType.Recordings.type -> RecordingWidget(
            title = get("title").string,
            recordings = get("items").array
                .map { it.toRecording() }
                .take(10),
        )

        WidgetType.Podcasts.type -> PodcastWidget(
            title = get("title").string,
            podcasts = get("items").array
                .map { it.toPodcast() }
                .take(10),
        )

        else -> null
    }
}

fun FluidJson.toNews(): News {
    return News(
        id = get("id").long,
        description = get("title").string,
        startsAt = get("date").string.takeIf { it.isNotEmpty() }?.let {
            LocalDateTime.parse(
                it,
                newsDateFormatter,
            )
        },
        thumbnail = get("imageUrl").stringOrNull,
        url = get("url").stringOrNull.takeIf { !it.isNullOrEmpty() },
    )
}

internal fun FluidJson.toRadioWidget(): RadioWidget {
    // first throws NoSuchElementException when any of the three live entries is missing, which
    // fails the whole getDashboardWidgets call.
    val text = array.first { it["type"].string == WidgetType.LiveText.type }
    val audio = array.first { it["type"].string == WidgetType.LiveAudio.type }
    val video = array.first { it["type"].string == WidgetType.LiveVideo.type }

    // The audio stream and video image may be null, but the video stream is read with string and
    // is required.
    return RadioWidget(
        title = text["value"].string,
        radioDetails = RadioDetails(
            text["title"].string,
            text["value"].string,
            audio["stream"].stringOrNull,
            video["stream"].string,
            video["image"].stringOrNull,
        ),
    )
}
