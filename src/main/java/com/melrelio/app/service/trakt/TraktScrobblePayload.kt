/*
 * Pairs a provider media key with a Trakt scrobble request body.
 */
package com.melrelio.app.service.trakt

data class TraktScrobblePayload(
    val mediaKey: String,
    val body: Map<String, Any>,
)
