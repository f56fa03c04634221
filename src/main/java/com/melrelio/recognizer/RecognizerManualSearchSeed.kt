/*
 * Title and optional year, held as an Int rather than a string.
 */
package com.melrelio.recognizer

data class RecognizerManualSearchSeed(
    val title: String = "",
    val year: Int? = null
)
