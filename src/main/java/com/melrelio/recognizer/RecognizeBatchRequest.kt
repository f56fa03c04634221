/*
 * Groups batch files under one media type, with optional earlier TV year evidence.
 */
package com.melrelio.recognizer

data class RecognizeBatchRequest(
    val mediaType: RecognizerMediaType,
    val files: List<RecognizeBatchFileInput>,
    val existingYearEvidence: List<RecognizerTvYearEvidence> = emptyList()
)
