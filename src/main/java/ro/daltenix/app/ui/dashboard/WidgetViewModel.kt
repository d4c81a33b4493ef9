/*
 * Declares the sealed widget base type and a shared Romanian day-and-month date formatter.
 */
package ro.daltenix.app.ui.dashboard

import java.time.format.DateTimeFormatter
import java.util.Locale

sealed class WidgetViewModel

val timestampDateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("dd MMMM")
    .withLocale(Locale("ro"))
