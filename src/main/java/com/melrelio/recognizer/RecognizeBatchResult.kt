/*
 * Batch output where every list defaults to empty, so a no-argument instance means nothing
 * recognized.
 */
package com.melrelio.recognizer

data class RecognizeBatchResult(
    val items: List<RecognizeFileResult> = emptyList(),
    val movieGroups: List<RecognizerMovieBatchGroup> = emptyList(),
    val unmatchedMovieIndices: List<Int> = emptyList()
)
