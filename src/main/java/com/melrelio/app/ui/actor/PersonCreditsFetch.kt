/*
 * Fetches the person record in the given language with combined credits appended to the same
 * response.
 */
package com.melrelio.app.ui.actor

import app.library.scan.TmdbProxy

internal suspend fun PersonCreditsFetch(
    personId: String,
    language: String
): String {
    return TmdbProxy.fetchProxyResource(
        "/person/$personId",
        mapOf(
            "language" to language,
            "append_to_response" to "combined_credits"
        )
    )
}
