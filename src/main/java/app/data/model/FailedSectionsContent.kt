package app.data.model

/**
 * The library sections of the media-server home list that failed to load, shown together as one
 * row with the first failure's [error].
 */
data class FailedSectionsContent(
    val sections: List<LibrarySection>,
    val error: String,
) : ListEntry()
