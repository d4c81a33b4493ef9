/*
 * One segment of text, which becomes a link when both its tag and annotation are set.
 */
package ro.daltenix.app.ui.views

data class ClickableTextData(
    val text: String,
    val tag: String? = null,
    val annotation: String? = null,
)
