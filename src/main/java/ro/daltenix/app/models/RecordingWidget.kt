/*
 * Pairs a widget title with the recordings it lists.
 */
package ro.daltenix.app.models

data class RecordingWidget(
    override val title: String,
    val recordings: List<Recording>,
) : Widget
