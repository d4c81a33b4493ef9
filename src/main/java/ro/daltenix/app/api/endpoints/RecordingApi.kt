/*
 * Fetches the user's listened recordings and a single recording's details, and maps recording and
 * show JSON into models. getWatchedRecordings reads each item's nested "record" object and takes
 * progress from the outer listen item. The top-level mappers read a recording object directly.
 * Every mapper here turns an empty image string into a null thumbnail.
 */
package ro.daltenix.app.api.endpoints

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import net.mready.apiclient.get
import net.mready.json.FluidJson
import ro.daltenix.app.api.DalteNixApiClient
import ro.daltenix.app.models.Recording
import ro.daltenix.app.models.RecordingDetails
import ro.daltenix.app.models.Show
import ro.daltenix.app.utils.orNull
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RecordingApi @Inject constructor(
    private val apiClient: DalteNixApiClient
) {

    suspend fun getWatchedRecordings(): List<Recording> = apiClient.get(
        "listens", params = mapOf("type" to "record")
    ) {
        // Here the description is the show's title, not the recording's own description.
        it["data"].arrayOrNull?.map { json ->
            val record = json["record"]
            Recording(
                id = record["id"].long,
                title = record["title"].string,
                description = record["show"]["title"].string,
                thumbnail = record["image"].stringOrNull?.takeIf { it.isNotEmpty() },
                progress = json["progress"].doubleOrNull?.toLong().orNull(),
                duration = record["duration"].longOrNull,
                audioUrl = record["audio_url"].stringOrNull
            )
        }.orEmpty()
    }

    suspend fun getRecordingDetails(id: Long): RecordingDetails = apiClient.get(
        "recordings/$id", params = mapOf("include" to "show")
    ) {
        it["data"].toRecordingDetails()
    }
}

/**
 * Used only for recorded_at. A value in any other layout makes LocalDateTime.parse throw
 * DateTimeParseException.
 */
private val recordingDateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

fun FluidJson.toRecording() = Recording(
    id = get("id").long,
    title = get("title").string,
    description = get("description").stringOrNull,
    thumbnail = get("image").stringOrNull?.ifEmpty { null },
    audioUrl = get("audio_url").stringOrNull,
    duration = get("duration").longOrNull,
)

/**
 * Unlike toRecording, this mapper requires a duration and reads showName from "tag".
 */
private fun FluidJson.toRecordingDetails() = RecordingDetails(
    id = get("id").long,
    title = get("title").string,
    description = get("description").stringOrNull,
    thumbnail = get("image").stringOrNull?.ifEmpty { null },
    showName = get("tag").stringOrNull,
    publishedAt = get("recorded_at").string.takeIf { it.isNotEmpty() }?.let { LocalDateTime.parse(it, recordingDateFormatter) },
    audioUrl = get("audio_url").stringOrNull,
    duration = get("duration").long,
    progress = get("listen").get("progress").doubleOrNull?.toLong().orNull(),
    tags = get("tags").arrayOrNull?.map { it.get("name").string } ?: emptyList(),
    shareUrl = get("share_url").stringOrNull,
)

fun FluidJson.toShow() = Show(
    id       = get("id")      .long,
    title    = get("title")   .string,
    recordings = get("records").array.map {
        // Every record is mapped, then only the first four are kept. "tag" is read with .string,
        // so each record must have it.
        Recording(
            id       = it.get("id")     .long,
            title    = it.get("title")  .string,
            description = it.get("tag") .string,
            thumbnail = it.get("image")  .stringOrNull?.ifEmpty { null },
            duration = it.get("duration").longOrNull,
            audioUrl = it.get("audio_url").stringOrNull,
        )
    }.take(4)
)
