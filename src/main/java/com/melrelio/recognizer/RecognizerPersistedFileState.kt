/*
 * Recognition result fields, all nullable except season and episode, which default to zero.
 */
package com.melrelio.recognizer

data class RecognizerPersistedFileState(
    val recognitionMethod: RecognizerMethod? = null,
    val recognizedName: String? = null,
    val recognizedYear: String? = null,
    val tmdbId: String? = null,
    val seasonNum: Int = 0,
    val episodeNum: Int = 0
)
