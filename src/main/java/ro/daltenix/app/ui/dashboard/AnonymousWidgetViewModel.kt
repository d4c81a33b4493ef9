package ro.daltenix.app.ui.dashboard

/**
 * One shared instance built with a null argument, so its state is shared by every user.
 */
object AnonymousWidgetViewModel : WidgetViewModel(null)
