/*
 * Pairs each provider constant with its lowercase string name.
 */
package ro.daltenix.app.api.endpoints

enum class Provider(val provider: String) {
    FACEBOOK("facebook"), GOOGLE("google"), EMAIL("email")
}
