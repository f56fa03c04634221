/*
 * Bundles integer file indices under one string key; both fields default to empty.
 */
package com.melrelio.recognizer

data class RecognizerMovieBatchGroup(
    val groupKey: String = "",
    val fileIndices: List<Int> = emptyList()
)
