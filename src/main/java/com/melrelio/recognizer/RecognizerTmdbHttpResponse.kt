/*
 * Pairs an HTTP status code with a response body that may be omitted.
 */
package com.melrelio.recognizer

data class RecognizerTmdbHttpResponse(
    val status: Int,
    val body: String = ""
)
