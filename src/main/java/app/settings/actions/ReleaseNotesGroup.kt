package app.settings.actions

/**
 * Groups release-note lines under one ReleaseModule and a title.
 */
internal data class ReleaseNotesGroup(
    val module: ReleaseModule,
    val title: String,
    val items: List<String>
)
