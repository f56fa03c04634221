/*
 * Carries one request step's outcome: a path and query to fetch, passed-along state, a result
 * JSON, or an error kind and message.
 */
package com.melrelio.recognizer

/**
 * Every field has a default, so an instance built with no arguments reports the ERROR action.
 */
data class RecognizerTmdbRequestStepOutput(
    val action: RecognizerTmdbRequestAction = RecognizerTmdbRequestAction.ERROR,
    val path: String? = null,
    val query: Map<String, String>? = null,
    val allowNotFound: Boolean = false,
    val state: String? = null,
    val resultJson: String? = null,
    val errorKind: RecognizerTmdbRequestErrorKind? = null,
    val errorMessage: String? = null
)
