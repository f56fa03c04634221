/*
 * Request sent to mergeTvAiResult: only path and aiResult have no default value.
 */
package com.melrelio.recognizer

data class MergeTvAiRequest(
    val path: String,
    val localParsed: RecognizerParsedMediaInfo? = null,
    val nfoInfo: RecognizerNfoInfo? = null,
    val aiResult: RecognizerTvAiResultInput,
    val percentDecodePath: Boolean = false,
)
