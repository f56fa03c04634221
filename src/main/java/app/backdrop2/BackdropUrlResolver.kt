/*
 * Returns the note, else the header, of the first of ten media items with a non-blank one, or
 * null.
 */
package app.backdrop2

import app.media.model.ShapeDetails

object BackdropUrlResolver {
    fun resolveUrl(medias: List<ShapeDetails>): String? {
        return medias
            .asSequence()
            .take(10)
            .mapNotNull { it.note?.takeIf { u -> u.isNotBlank() } ?: it.header?.takeIf { u -> u.isNotBlank() } }
            .firstOrNull()
    }
}
