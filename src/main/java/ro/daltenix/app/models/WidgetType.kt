package ro.daltenix.app.models

/**
 * The "type" value of a dashboard entry, as the server sends it.
 */
enum class WidgetType(val type: String) {
    News("news"),
    Recordings("recordings"),
    Podcasts("podcasts"),
    LiveText("live_text"),
    LiveAudio("live_audio"),
    LiveVideo("live_video"),
}
