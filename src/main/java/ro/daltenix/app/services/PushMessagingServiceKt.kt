package ro.daltenix.app.services

private const val ARG_TITLE = "title"
/**
 * Each constant is both the key read from the push data payload and the extra name put on the
 * MainActivity intent.
 */
const val NOTIFICATION_TITLE = ARG_TITLE
private const val ARG_CONTENT = "content"
const val NOTIFICATION_CONTENT = ARG_CONTENT

private const val ARG_DEEPLINK = "deeplink"
const val NOTIFICATION_DEEPLINK = ARG_DEEPLINK
