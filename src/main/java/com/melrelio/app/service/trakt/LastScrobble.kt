/*
 * Records a key, a scrobble action and the time it happened in milliseconds.
 */
package com.melrelio.app.service.trakt

data class LastScrobble(
    val key: String,
    val action: TraktScrobbleAction,
    val timestampMs: Long
)
