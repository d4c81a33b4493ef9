/*
 * Thin singleton wrapper that passes tag reads and tag saves by id straight to TagsApi. API errors
 * reach the caller unchanged.
 */
package ro.daltenix.app.services

import javax.inject.Inject
import javax.inject.Singleton
import ro.daltenix.app.api.endpoints.TagsApi
import ro.daltenix.app.models.Tag

@Singleton
class TagsService @Inject constructor(
    private val tagsApi: TagsApi
) {
    suspend fun getTags(): List<Tag> {
        return tagsApi.getTags()
    }

    suspend fun getUserTags(): List<Tag> {
        return tagsApi.getUserTags()
    }

    suspend fun saveTags(ids: List<Long>) {
        tagsApi.saveTags(ids)
    }
}
