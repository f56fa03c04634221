/*
 * Pairs a search name with an optional year; both parameters may be omitted.
 */
package com.melrelio.recognizer

data class RecognizerSearchQuery(
    val name: String = "",
    val year: String? = null
)
