/*
 * Input for one request step: a method name, string arguments, prior state and an optional HTTP
 * response.
 */
package com.melrelio.recognizer

data class RecognizerTmdbRequestStepRequest(
    val method: String = "",
    val args: Map<String, String> = emptyMap(),
    val state: String? = null,
    val response: RecognizerTmdbHttpResponse? = null
)
