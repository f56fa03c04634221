/*
 * Pairs a work id with an optional genre and a numeric score.
 */
package app.panorama

import app.home.HomePanoramaWorkId

internal data class Candidate(val id: HomePanoramaWorkId, val genre: String?, val serverScore: Double)
