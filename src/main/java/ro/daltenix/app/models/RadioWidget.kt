package ro.daltenix.app.models

/**
 * Implements Widget; toAudio on the held radioDetails may still return null.
 */
data class RadioWidget(override val title: String, val radioDetails: RadioDetails) : Widget
