/*
 * Stores a library section's identity, media type, sort position and timestamps.
 */
package app.model

import java.util.Date

data class LibrarySectionEntity(
    val id: String,
    val name: String,
    val mediaType: String,
    val orderIndex: Int,
    val createdAt: Date,
    val updatedAt: Date
)
