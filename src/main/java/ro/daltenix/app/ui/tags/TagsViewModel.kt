package ro.daltenix.app.ui.tags

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import ro.daltenix.app.services.TagsService
import ro.daltenix.app.services.UserService
import ro.daltenix.app.ui.base.BaseViewModel
import ro.daltenix.app.utils.DataFlow
import ro.daltenix.app.utils.getSuccess
import ro.daltenix.app.utils.success

/**
 * ViewModel for managing tags.
 *
 * @property userService The user service.
 * @property tagsService The tags service.
 */
@HiltViewModel
class TagsViewModel @Inject constructor(
    private val userService: UserService,
    private val tagsService: TagsService,
) : BaseViewModel() {

    /** Flow for managing tags. */
    val tagsFlow: DataFlow<List<TagItemState>> = DataFlow.uninitialized()

    /** Flow for managing whether a user has default tags. */
    val hasDefaultTagsFlow: DataFlow<Boolean> = DataFlow.uninitialized()

    /** Flow for saving tags. */
    val saveTagsFlow: DataFlow<Unit> = DataFlow.uninitialized()

    /**
     * Fetches tags and updates the tags and default tags flows.
     */
    fun getTags() {
        execute(tagsFlow) {
            val allTags = tagsService.getTags()
                .map { TagItemState(it) }
            // Logged-out users have no saved tags, so nothing is preselected and
            // hasDefaultTagsFlow reports false.
            val defaultTags =
                if (!userService.loggedIn) emptyList()
                else tagsService.getUserTags()
                    .map { TagItemState(it) }

            // Published before tagsFlow, so the default-tags flag is set by the time the list
            // arrives.
            success(hasDefaultTagsFlow, defaultTags.isNotEmpty())

            for (tag in allTags) {
                // Matching uses TagItemState equality, which compares only the wrapped Tag and
                // ignores selection state.
                tag.selected.value = defaultTags.contains(tag)
            }
            success(tagsFlow, allTags)
        }
    }

    /**
     * Toggles the selection state of the specified tag.
     *
     * @param id The ID of the tag to toggle.
     */
    fun selectTag(id: Long) {
        val tags: List<TagItemState> = getSuccess(tagsFlow.value)
        for (tag in tags) {
            if (tag.id == id) {
                // Toggled in place through MutableState, so no new list is emitted, and every
                // entry with this id flips.
                tag.selected.value = !tag.selected.value
            }
        }
    }

    /**
     * Saves the selected tags.
     */
    fun saveTags() {
        executeManaged(saveTagsFlow) {
            val tags: List<TagItemState> = getSuccess(tagsFlow.value)
            // An empty selection is still saved, as an empty id list.
            val selectedTags = tags.filter { tag -> tag.selected.value }
            val selectedTagsIds = selectedTags.map { tag -> tag.id }
            tagsService.saveTags(selectedTagsIds)
        }
    }
}
