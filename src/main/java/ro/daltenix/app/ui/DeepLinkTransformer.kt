package ro.daltenix.app.ui

import android.net.Uri

/**
 * The app's deep links are its navigation routes under one base uri, e.g.
 * "daltenix://app/dashboard/episodes/42" for the route "dashboard/episodes/{id}".
 */
object DeepLinkTransformer {
    private const val BASE_URI = "daltenix://app/"

    fun getDeepLinkForRoute(route: String): String = BASE_URI + route

    /**
     * A received link (a push message's "deeplink") names a route, with or without the base uri
     * or a leading slash; it becomes the deep link of that route.
     */
    fun transformDeepLink(deeplink: String): Uri {
        val route = deeplink.removePrefix(BASE_URI).trimStart('/')
        return Uri.parse(getDeepLinkForRoute(route))
    }
}
