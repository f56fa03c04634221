/*
 * Holds a work id with its optional genre and server score.
 */
package app.home

internal data class Candidate(
	val id: HomePanoramaWorkId,
	val genre: String?,
	val serverScore: Double,
)
