package com.melrelio.recognizer

/**
 * 單檔識別輸入。
 */
data class RecognizeFileRequest(
    val path: String,
    val mediaType: RecognizerMediaType? = null,
    val nfoInfo: RecognizerNfoInfo? = null,
    val isBlurayRoot: Boolean = false,
    val percentDecodePath: Boolean = false,
    val persistedState: RecognizerPersistedFileState? = null,
    val sourceKey: String? = null,
    val fileId: String? = null
)
