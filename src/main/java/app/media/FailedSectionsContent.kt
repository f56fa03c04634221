/*
 * Row carrying the sections that failed, with one shared error message.
 */
package app.media

data class FailedSectionsContent(
    val sections: List<TextRecord>,
    val error: String
) : ContentRow()
