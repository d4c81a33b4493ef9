package ro.daltenix.app.ui.tags

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import ro.daltenix.app.models.Tag

/**
 * Represents the UI state for a Tag item.
 */
data class TagItemState(
    private val tag: Tag
) {
    /** The selection state of the tag item. */
    val selected: MutableState<Boolean> = mutableStateOf(false)

    /** The ID of the tag item. */
    val id = tag.id

    /** The name of the tag item. */
    val name = tag.name
}
