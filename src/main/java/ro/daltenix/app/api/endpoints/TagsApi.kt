/*
 * Reads the full interest catalogue and the current user's interests, and posts the user's chosen
 * interest ids. Both readers build a Tag from each "data" item's long id and string name.
 * previewTags is a fixed private list of 61 tags with unique ids from 1 to 61, where the nine
 * names repeat in cycles.
 */
package ro.daltenix.app.api.endpoints

import javax.inject.Inject
import javax.inject.Singleton
import net.mready.apiclient.formBody
import net.mready.apiclient.get
import net.mready.apiclient.post
import ro.daltenix.app.api.DalteNixApiClient
import ro.daltenix.app.models.Tag

@Singleton
class TagsApi @Inject constructor(
    private val apiClient: DalteNixApiClient,
) {
    /**
     * Each element must carry an "id" readable as a long and a "name" readable as a string.
     */
    suspend fun getTags(): List<Tag> =
        apiClient.get("interests") { json ->
            json["data"].array.map { Tag(it["id"].long, it["name"].string) }
        }

    /**
     * Parsed exactly like getTags; only the path differs.
     */
    suspend fun getUserTags(): List<Tag> =
        apiClient.get("user/interests") { json ->
            json["data"].array.map { Tag(it["id"].long, it["name"].string) }
        }

    suspend fun saveTags(ids: List<Long>) {
        // The reply is handled by an empty lambda, so its body is ignored and the call returns
        // Unit.
        apiClient.post(
            endpoint = "user/interests",
            body = formBody {
                // Each id is added as a repeated "interest_ids[]" field, so [3, 7] sends
                // interest_ids[]=3 and interest_ids[]=7. An empty list adds no fields.
                ids.forEach {
                    value("interest_ids[]", it)
                }
            }
        ) {
        }
    }
}

/**
 * Ids are unique, but names repeat, so a name alone does not identify one of these tags.
 */
private val previewTags = listOf(
    Tag(1, "muzică"),
    Tag(2, "celebrități"),
    Tag(3, "politică"),
    Tag(4, "cinematografie"),
    Tag(5, "sport"),
    Tag(6, "cotidian"),
    Tag(7, "educativ"),
    Tag(8, "tehnologie"),
    Tag(9, "televiziune"),
    Tag(10, "muzică"),
    Tag(11, "celebrități"),
    Tag(12, "politică"),
    Tag(13, "cinematografie"),
    Tag(14, "sport"),
    Tag(15, "cotidian"),
    Tag(16, "educativ"),
    Tag(17, "tehnologie"),
    Tag(18, "televiziune"),
    Tag(19, "muzică"),
    Tag(20, "celebrități"),
    Tag(21, "politică"),
    Tag(22, "cinematografie"),
    Tag(23, "sport"),
    Tag(24, "cotidian"),
    Tag(25, "educativ"),
    Tag(26, "tehnologie"),
    Tag(27, "televiziune"),
    Tag(28, "cotidian"),
    Tag(29, "educativ"),
    Tag(30, "tehnologie"),
    Tag(31, "televiziune"),
    Tag(32, "muzică"),
    Tag(33, "celebrități"),
    Tag(34, "politică"),
    Tag(35, "cinematografie"),
    Tag(36, "sport"),
    Tag(37, "cotidian"),
    Tag(38, "educativ"),
    Tag(39, "tehnologie"),
    Tag(40, "televiziune"),
    Tag(41, "muzică"),
    Tag(42, "celebrități"),
    Tag(43, "politică"),
    Tag(44, "cinematografie"),
    Tag(45, "sport"),
    Tag(46, "cotidian"),
    Tag(47, "educativ"),
    Tag(48, "tehnologie"),
    Tag(49, "televiziune"),
    Tag(50, "educativ"),
    Tag(51, "tehnologie"),
    Tag(52, "televiziune"),
    Tag(53, "muzică"),
    Tag(54, "celebrități"),
    Tag(55, "politică"),
    Tag(56, "cinematografie"),
    Tag(57, "sport"),
    Tag(58, "cotidian"),
    Tag(59, "educativ"),
    Tag(60, "tehnologie"),
    Tag(61, "televiziune"),
)
