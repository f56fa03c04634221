/*
 * Describes one batch file: a required key and path, optional source, id, NFO info and persisted
 * state, and flags defaulting to false.
 */
package com.melrelio.recognizer

data class RecognizeBatchFileInput(
    val fileKey: String,
    val path: String,
    val sourceKey: String? = null,
    val fileId: String? = null,
    val nfoInfo: RecognizerNfoInfo? = null,
    val isBlurayRoot: Boolean = false,
    val percentDecodePath: Boolean = false,
    val persistedState: RecognizerPersistedFileState? = null
)
