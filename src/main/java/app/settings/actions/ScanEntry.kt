package app.settings.actions

import app.model.LibrarySectionSummary

/**
 * One selectable row of the scan debug screen: a library section, keyed by [path] (the section's
 * id, which the activity keeps as its libraryPath).
 */
data class ScanEntry(
    val path: String,
    val summary: LibrarySectionSummary,
)
