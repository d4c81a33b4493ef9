package ro.daltenix.app.api.endpoints

import javax.inject.Inject
import javax.inject.Singleton
import net.mready.apiclient.get
import ro.daltenix.app.api.DalteNixApiClient
import ro.daltenix.app.models.RadioDetails
import ro.daltenix.app.models.RadioWidget
import ro.daltenix.app.models.Widget

@Singleton
class DashboardApi @Inject constructor(
    private val apiClient: DalteNixApiClient,
) {
    suspend fun getDashboardWidgets(): List<Widget> {
        return apiClient.get<List<Widget>>("dashboard") {
            // The radio widget is built from the same "data" array and inserted at index 0, so it
            // always comes first. Entries whose type is unknown become null and are dropped by
            // mapNotNull.
            val radioWidget = it["data"].toRadioWidget()
            it["data"].array.mapNotNull { it.toWidget() }.toMutableList()
                .apply {
                    add(0, radioWidget)
                }
        }
    }

    suspend fun getRadioWidget(): RadioWidget? {
        return apiClient.get<RadioWidget?>("livetext") {
            // Only the first entry is used. An empty array returns null.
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
