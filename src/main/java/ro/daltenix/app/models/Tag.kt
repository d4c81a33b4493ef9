/*
 * Holds a tag with a numeric id and a name.
 */
package ro.daltenix.app.models

data class Tag(
    val id: Long,
    val name: String,
)
