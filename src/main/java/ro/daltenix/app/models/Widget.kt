package ro.daltenix.app.models

/**
 * One section of the dashboard, shown under its title.
 */
interface Widget {
    val title: String
}
