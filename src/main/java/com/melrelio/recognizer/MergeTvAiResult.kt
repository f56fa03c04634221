/*
 * Holds optional parsed info, a local-equivalence flag and search queries, all defaulting empty.
 */
package com.melrelio.recognizer

data class MergeTvAiResult(
    val parsed: RecognizerParsedMediaInfo? = null,
    val isEquivalentToLocal: Boolean = false,
    val queries: List<RecognizerSearchQuery> = emptyList()
)
