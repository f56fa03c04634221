package app.media.model

/**
 * Sections that failed to load, together with the error.
 */
data class FailedSectionsContent(
    val sections: ArrayList<Any>,
    val error: String
) : FeedItem()
