package ro.daltenix.app.ui.views.textfield

/**
 * Stages the state of the phase of an text input field.
 */
internal enum class InputPhase {
    /**
     * Currently focused, i.e. focused by user.
     */
    Focused,

    /**
     * Unfocused and empty.
     */
    UnfocusedEmpty,

    /**
     * Unfocused and not empty.
     */
    UnfocusedNotEmpty
}
