package com.melrelio.app.ui.actor

import app.library.scan.TmdbProxy

/**
 * Fetches the en-US person record without credits. Any failure becomes null, which makes this data
 * optional.
 */
internal suspend fun PersonJsonFetch(
    personId: String
): String? {
    return runCatching {
        TmdbProxy.fetchProxyResource(
            "/person/$personId",
            mapOf(
                "language" to "en-US"
            )
        )
    }.getOrNull()
}
