package ro.daltenix.app.api.endpoints

import net.mready.apiclient.get
import ro.daltenix.app.api.DalteNixApiClient
import ro.daltenix.app.models.Recording
import ro.daltenix.app.models.RecordingDetails
import ro.daltenix.app.utils.orNull
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RecordingApi @Inject constructor(
    private val apiClient: DalteNixApiClient
) {

    /**
     * Only listens of type record are requested. Progress is read from the listen entry, the other
     * fields from its nested record. Empty image strings become null, and a missing data array
     * gives an empty list.
     */
    suspend fun getWatchedRecordings(): List<Recording> = apiClient.get(
        "listens", params = mapOf("type" to "record")
    ) {
        it["data"].arrayOrNull?.map { json ->
            val record = json["record"]
            Recording(
                id = record["id"].long,
                title = record["title"].string,
                podcast = record["show"]["title"].string,
                image = record["image"].stringOrNull?.takeIf { it.isNotEmpty() },
                progress = json["progress"].doubleOrNull?.toLong().orNull(),
                duration = record["duration"].longOrNull,
                audioUrl = record["audio_url"].stringOrNull
            )
        }.orEmpty()
    }

    /**
     * The include parameter asks for the show alongside the recording.
     */
    suspend fun getRecordingDetails(id: Long): RecordingDetails = apiClient.get(
        "recordings/$id", params = mapOf("include" to "show")
    ) {
        it["data"].toRecordingDetails()
    }
}
