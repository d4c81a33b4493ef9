package ro.daltenix.app.ui.dashboard

/**
 * One shared instance, so its state is shared by every user.
 */
object AnonymousWidgetViewModel : WidgetViewModel()
