/*
 * Candidate id with its title list; release date and vote count are optional.
 */
package com.melrelio.recognizer

data class RecognizerTmdbCandidate(
    val id: String,
    val titles: List<String>,
    val releaseDate: String? = null,
    val voteCount: Long? = null
)
