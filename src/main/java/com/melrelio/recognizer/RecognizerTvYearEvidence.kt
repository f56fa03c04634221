/*
 * Pairs file and folder keys with an optional year string; the flag defaults to false.
 */
package com.melrelio.recognizer

data class RecognizerTvYearEvidence(
    val fileKey: String,
    val folderKey: String,
    val year: String? = null,
    val nameIsTmdbId: Boolean = false
)
