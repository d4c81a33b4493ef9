/*
 * Holds a notification's title and text, and picks out the words of the text that look like web
 * links.
 */
package ro.daltenix.app.models

data class NotificationDetails(
    val title: String,
    val description: String,
) {
    val linkTexts: List<String>
        get() {
            val textSeparator = " "
            val regex = "(?:(?:https?):\\/\\/)?[\\w/\\-?=%.]+\\.[\\w/\\-&?=%.:]+".toRegex()
            // Tokens split only on single spaces and must match whole, so "see example.com now"
            // yields "example.com", while "example.com," fails on the comma.
            return description.split(textSeparator).filter { regex.matches(it) }
        }
}
