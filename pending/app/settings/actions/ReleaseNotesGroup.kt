package app.settings.actions

/**
 * Groups a list of ReleaseNotes under one ReleaseModule and a title.
 */
internal data class ReleaseNotesGroup(
    val module: ReleaseModule,
    val title: String,
    val items: MutableList<ReleaseNotes>
)
