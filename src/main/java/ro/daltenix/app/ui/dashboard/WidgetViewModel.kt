package ro.daltenix.app.ui.dashboard

/**
 * Sealed, so a when over these widget types can be exhaustive.
 */
sealed class WidgetViewModel
