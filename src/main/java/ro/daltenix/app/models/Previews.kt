/*
 * Builds fixed sample data. One episode and one recording are private templates, and five
 * dashboard widgets are built from them, one of each kind. The episode and recording widgets each
 * hold their template plus a copy with id 2, so their two entries differ only in id.
 */
package ro.daltenix.app.models

import java.time.LocalDateTime

/**
 * Sample widgets that the dashboard's design previews show; no screen of the running app uses them.
 */
private val previewEpisode = Episode(
    id = 1,
    title = "Episodul 1",
    description = "Podcast",
    thumbnail = null,
    guests = "Invitat",
    publishedAt = LocalDateTime.of(2024, 1, 1, 10, 0),
    progress = 60,
    duration = 600,
)

private val previewRecording = Recording(
    id = 1,
    title = "Înregistrarea 1",
    description = "Emisiune",
    thumbnail = null,
    progress = 60,
    duration = 600,
)

val previewEpisodeWidget = EpisodeWidget("Episoade", listOf(previewEpisode, previewEpisode.copy(id = 2)))

val previewPodcastWidget = PodcastWidget("Podcasturi", listOf(Podcast(1, "Podcast 1", null), Podcast(2, "Podcast 2", null)))

val previewRecordingWidget = RecordingWidget("Înregistrări", listOf(previewRecording, previewRecording.copy(id = 2)))

/**
 * The slug is null, and the single news item leaves its last two fields null.
 */
val previewNewsWidget = NewsWidget(
    title = "Știri",
    slug = null,
    news = listOf(News(1, "Știre", LocalDateTime.of(2024, 1, 1, 10, 0), null, null)),
)

val previewRadioWidget = RadioWidget(
    title = "Live",
    radioDetails = RadioDetails("Live", "Emisiunea curentă", null, "", null),
)
