package app.home2

/**
 * Pairs a work id with an optional genre and a server-given score.
 */
data class Candidate(
    val id: HomePanoramaWorkId,
    val genre: String?,
    val serverScore: Double
)
